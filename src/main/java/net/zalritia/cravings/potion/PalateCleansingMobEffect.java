package net.zalritia.cravings.potion;

import net.zalritia.cravings.procedures.PalateCleanserProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class PalateCleansingMobEffect extends MobEffect {
	public PalateCleansingMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -3342337);
	}

	@Override
	public boolean m_8093_() {
		return true;
	}

	/**
	 * Drinking the potion applies the effect at once, which lands here; given by command, it lands
	 * here on its first tick and the procedure removes it.
	 */
	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		PalateCleanserProcedure.execute(entity.m_9236_(), entity);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
