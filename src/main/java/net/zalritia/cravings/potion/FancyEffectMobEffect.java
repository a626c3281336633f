/*
 * Declares a neutral mob effect with a fixed colour; both overrides return true, the second for
 * every duration and amplifier.
 */
package net.zalritia.cravings.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FancyEffectMobEffect extends MobEffect {
	public FancyEffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -3381505);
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
