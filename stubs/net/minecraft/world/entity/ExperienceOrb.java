// Stand-in for Minecraft's net.minecraft.world.entity.ExperienceOrb: experience dropped in a level.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class ExperienceOrb extends Entity {
	private final int value;

	public ExperienceOrb(ServerLevel level, double x, double y, double z, int value) {
		super(level, "Experience Orb", x, y, z);
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
