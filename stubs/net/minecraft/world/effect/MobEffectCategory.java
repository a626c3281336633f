// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory: an effect's kind, of those the mod names.
package net.minecraft.world.effect;

public enum MobEffectCategory {
	BENEFICIAL, NEUTRAL
}
