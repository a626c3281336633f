/*
 * Neutral status effect with a fixed colour and one attribute modifier, whose two boolean
 * overrides return true unconditionally.
 */
package net.zalritia.cravings.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SweetEffectMobEffect extends MobEffect {
	public SweetEffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -52276);
		// The amount is 0 with ADDITION, so this modifier adds nothing to the attribute's value.
		this.m_19472_(Attributes.f_22284_, "e17024d4-59f3-312a-9a66-55698d95f71a", 0, AttributeModifier.Operation.ADDITION);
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
