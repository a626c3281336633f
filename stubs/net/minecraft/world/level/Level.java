// Stand-in for Minecraft's net.minecraft.world.level.Level: a dimension with its blocks, on the server or the client side.
package net.minecraft.world.level;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;

public class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(ResourceLocation.parse("overworld"));
	public final PrintStream out;
	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final LevelData levelData;
	private final Scoreboard scoreboard;
	private final Map<BlockPos, BlockState> blocks;

	/** A level of the client side when it has no server. */
	private Level(@Nullable MinecraftServer server, PrintStream out, ResourceKey<Level> dimension, LevelData levelData, Scoreboard scoreboard,
			Map<BlockPos, BlockState> blocks) {
		this.server = server;
		this.out = out;
		this.dimension = dimension;
		this.levelData = levelData;
		this.scoreboard = scoreboard;
		this.blocks = blocks;
	}

	protected Level(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData, Scoreboard scoreboard) {
		this(server, server.out, dimension, levelData, scoreboard, new HashMap<>());
	}

	/** The client's copy of this level: same blocks, game rules and time, its own scoreboard, no server. */
	public Level clientCopy() {
		return new Level(null, out, dimension, levelData, new Scoreboard(null), blocks);
	}

	@Override
	public boolean m_5776_() {
		return server == null;
	}

	@Override
	public LevelData m_6106_() {
		return levelData;
	}

	@Override
	public long m_8044_() {
		return levelData.dayTime;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.state());
	}

	public void setBlock(BlockPos pos, Block block) {
		blocks.put(pos, block.state());
	}

	public Scoreboard m_6188_() {
		return scoreboard;
	}

	/** The server, or null on the client side. */
	@Nullable
	public MinecraftServer m_7654_() {
		return server;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}
}
