// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: an effect type and what it does as it ticks.
package net.minecraft.world.effect;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
	/** Category and colour only show in the game's GUI, which is not rebuilt. */
	public MobEffect(MobEffectCategory category, int color) {
	}

	/** Attributes are not modelled: the modifier is accepted and changes nothing. */
	public void m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
	}

	/** Instantaneous effects act once when drunk instead of being added. */
	public boolean m_8093_() {
		return false;
	}

	/** Whether m_6742_ runs on a tick with this remaining duration. */
	public boolean m_6584_(int duration, int amplifier) {
		return false;
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
	}

	public void m_19461_(@Nullable Entity source, @Nullable Entity indirectSource, LivingEntity entity, int amplifier, double health) {
		m_6742_(entity, amplifier);
	}

	@Override
	public String toString() {
		return String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(this));
	}
}
