/*
 * Neutral status effect with a fixed colour and no modifiers, whose two boolean overrides return
 * true for every duration and amplifier.
 */
package net.zalritia.cravings.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class UpsetStomachMobEffect extends MobEffect {
	public UpsetStomachMobEffect() {
		super(MobEffectCategory.NEUTRAL, -16738048);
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
