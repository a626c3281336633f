// Stand-in for Minecraft's net.minecraft.core.Direction: the side a capability is asked from; the mod passes none.
package net.minecraft.core;

public enum Direction {
}
