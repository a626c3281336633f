// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements: one player's advancement progress; saved with the world.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
	private final PrintStream out;
	private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
	/** Criteria read back from the world, applied when each advancement is first looked at. */
	private final Map<String, List<String>> saved;

	PlayerAdvancements(PrintStream out, Map<String, List<String>> saved) {
		this.out = out;
		this.saved = saved;
	}

	/** A null advancement (an unknown id) gets an empty progress, never done and with nothing to award. */
	public AdvancementProgress m_135996_(@Nullable Advancement advancement) {
		if (advancement == null)
			return new AdvancementProgress(List.of());
		return progress.computeIfAbsent(advancement.getId(), id -> {
			AdvancementProgress p = new AdvancementProgress(advancement.getCriteria());
			saved.getOrDefault(id.toString(), List.of()).forEach(p::grant);
			return p;
		});
	}

	public void m_135988_(Advancement advancement, String criterion) {
		AdvancementProgress p = m_135996_(advancement);
		boolean wasDone = p.m_8193_();
		p.grant(criterion);
		if (!wasDone && p.m_8193_())
			out.println("[advancement] " + advancement.getId());
	}

	/** Criteria done per advancement id, for saving. */
	Map<String, List<String>> toSave() {
		Map<String, List<String>> all = new HashMap<>(saved);
		progress.forEach((id, p) -> all.put(id.toString(), List.copyOf(p.getDone())));
		return all;
	}
}
