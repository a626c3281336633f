// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the blocks the mod and the console use.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block AIR = new Block("minecraft:air");
	public static final Block f_49990_ = new Block("minecraft:water");
}
