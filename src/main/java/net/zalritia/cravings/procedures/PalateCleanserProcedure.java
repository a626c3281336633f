package net.zalritia.cravings.procedures;

import net.zalritia.cravings.ConfigFileServer;
import net.zalritia.cravings.init.CravingsModGameRules;
import net.zalritia.cravings.init.CravingsModMobEffects;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/**
 * Drops the player's current craving without consequences, so that the next player tick rolls a
 * new one, and gives the upset stomach that keeps another palate cleanser from working.
 */
public class PalateCleanserProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			if (true == world.m_6106_().m_5470_().m_46207_(CravingsModGameRules.CRAVINGS_PALATE_CLEANSER)
					&& !(entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).upset_stomach_active) {
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.palate_cleansing = true;
					// As with /cravingsreroll, the timer is set as if the interval had just run out.
					capability.craving_elapsed_ticks = CravingsModVariables.MapVariables.get(world).craving_set_interval;
					capability.markSyncDirty();
				});
				CravingsModVariables.MapVariables.get(world).upset_stomach_toggle = ConfigFileServer.SERVER.CFG_upset_stomach_toggle.get();
				CravingsModVariables.MapVariables.get(world).markSyncDirty();
				if (CravingsModVariables.MapVariables.get(world).upset_stomach_toggle) {
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.upset_stomach_active = true;
						capability.upset_stomach_current = 0;
						capability.markSyncDirty();
					});
					CravingsModVariables.MapVariables.get(world).upset_stomach_duration = ConfigFileServer.SERVER.CFG_upset_stomach_duration.get();
					CravingsModVariables.MapVariables.get(world).markSyncDirty();
					if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
						_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.UPSET_STOMACH.get(), (int) CravingsModVariables.MapVariables.get(world).upset_stomach_duration, 0, false, false));
				}
			}
			// Removed in every case, so an effect given by command acts only once.
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.PALATE_CLEANSING.get());
		}
	}
}
