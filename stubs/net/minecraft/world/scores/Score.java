// Stand-in for Minecraft's net.minecraft.world.scores.Score: one holder's value for one objective.
package net.minecraft.world.scores;

import java.io.PrintStream;

import javax.annotation.Nullable;

/**
 * m_83402_ only stores the value and, when out is non-null, prints it.
 */
public class Score {
	private final Objective objective;
	private final String holder;
	@Nullable
	private final PrintStream out;
	private int value;

	Score(Objective objective, String holder, @Nullable PrintStream out) {
		this.objective = objective;
		this.holder = holder;
		this.out = out;
	}

	public void m_83402_(int value) {
		this.value = value;
		if (out != null)
			out.println("[score] " + this);
	}

	@Override
	public String toString() {
		return objective.getName() + " " + holder + " " + value;
	}
}
