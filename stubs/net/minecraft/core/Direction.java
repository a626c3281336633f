// Stand-in for Minecraft's net.minecraft.core.Direction: a direction; the mod names DOWN, and an entity here always faces SOUTH.
package net.minecraft.core;

public enum Direction {
	DOWN, SOUTH
}
