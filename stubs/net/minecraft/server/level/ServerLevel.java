// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server-side dimension with its saved data.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level implements ServerLevelAccessor {
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData, Scoreboard scoreboard, Path dataDir) {
		super(server, dimension, levelData, scoreboard);
		dataStorage = new DimensionDataStorage(server.world, dataDir, server.out);
	}

	@Override
	public ServerLevel m_6018_() {
		return this;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	/** Entities are not kept in the level; an experience orb shows its value. */
	public void m_7967_(Entity entity) {
		// An orb only prints its value; in Minecraft it gives that experience when a player
		// touches it.
		if (entity instanceof ExperienceOrb orb)
			out.println("[xp] " + orb.getValue());
	}
}
