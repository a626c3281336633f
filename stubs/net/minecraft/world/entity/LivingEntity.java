// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: an entity with active effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

	public LivingEntity(Level level, String name, double x, double y, double z) {
		super(level, name, x, y, z);
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public void m_21195_(MobEffect effect) {
		if (effects.remove(effect) != null)
			show("[effect-] " + effect);
	}

	/** Adds the effect, or takes it over an active one of a lower amplifier, or of the same amplifier and a shorter duration. */
	public void m_7292_(MobEffectInstance effect) {
		MobEffectInstance old = effects.get(effect.getEffect());
		if (old != null && !(effect.getAmplifier() > old.getAmplifier() || effect.getAmplifier() == old.getAmplifier() && !old.isInfinite()
				&& (effect.isInfinite() || effect.getDuration() > old.getDuration())))
			return;
		effects.put(effect.getEffect(), effect);
		show("[effect+] " + effect);
	}

	/** Adds an effect without showing it (read back from saved data). */
	public void restoreEffect(MobEffectInstance effect) {
		effects.put(effect.getEffect(), effect);
	}

	public Collection<MobEffectInstance> activeEffects() {
		return effects.values();
	}

	/** One tick of every active effect; an effect may remove itself (or others) as it ticks. */
	public void tickEffects() {
		for (MobEffectInstance effect : new ArrayList<>(effects.values()))
			if (effects.get(effect.getEffect()) == effect && !effect.tick(this) && effects.get(effect.getEffect()) == effect)
				m_21195_(effect.getEffect());
	}
}
