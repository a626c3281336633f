// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Each block has one fixed state, unlike Minecraft's blocks, whose properties give many states.
 */
public class Block {
	private final String id;
	private final BlockState state = new BlockState(this);

	Block(String id) {
		this.id = id;
	}

	public BlockState state() {
		return state;
	}

	@Override
	public String toString() {
		return id;
	}
}
