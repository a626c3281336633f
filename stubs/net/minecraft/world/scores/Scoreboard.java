// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard: objectives and scores; the server's prints score changes.
package net.minecraft.world.scores;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Keeps only an objective's name and drops its criteria, display name and render type; scores
 * print their changes only when out is non-null.
 */
public class Scoreboard {
	@Nullable
	private final PrintStream out;
	private final Map<String, Objective> objectives = new LinkedHashMap<>();
	private final Map<String, Score> scores = new LinkedHashMap<>();

	/** out is null for the client's scoreboard, whose changes are not shown. */
	public Scoreboard(@Nullable PrintStream out) {
		this.out = out;
	}

	@Nullable
	public Objective m_83477_(String name) {
		return objectives.get(name);
	}

	public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
		if (objectives.containsKey(name))
			throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}

	public Score m_83471_(String holder, Objective objective) {
		return scores.computeIfAbsent(objective.getName() + "\n" + holder, k -> new Score(objective, holder, out));
	}

	public Collection<Score> scores() {
		return scores.values();
	}
}
