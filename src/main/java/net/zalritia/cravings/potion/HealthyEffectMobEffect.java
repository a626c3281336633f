/*
 * Declares a neutral mob effect with a fixed colour; both overrides return true, the second for
 * every duration and amplifier.
 */
package net.zalritia.cravings.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HealthyEffectMobEffect extends MobEffect {
	public HealthyEffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -10040320);
	}

	@Override
	public boolean m_8093_() {
		return true;
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
