// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelData: the world's game rules and day time, shared by its levels.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public class LevelData {
	private final GameRules gameRules = new GameRules();
	/** Counts server ticks. */
	public long dayTime;

	public GameRules m_5470_() {
		return gameRules;
	}
}
