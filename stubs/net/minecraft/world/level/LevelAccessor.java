// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: what procedures read from a level of either side.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor {
	boolean m_5776_();

	LevelData m_6106_();

	long m_8044_();

	BlockState m_8055_(BlockPos pos);
}
