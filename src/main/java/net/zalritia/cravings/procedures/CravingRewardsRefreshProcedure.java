/*
 * On player login, and whenever another caller passes a world and an entity to the public execute,
 * copies the current server config values into the world-wide map variables and one per-player
 * capability field, so later reward logic and clients see them. Both entry points lead into the
 * private execute, which does nothing unless the entity is a Player. Values come from three config
 * holders: ConfigFileServer for particles and streak bonuses, ConfigFileCravings for per-category
 * rewards, and ConfigFileVisuals for the animation setting. Each group of writes is followed by a
 * markSyncDirty call so the changed values are synced.
 */
package net.zalritia.cravings.procedures;

import javax.annotation.Nullable;

import net.zalritia.cravings.ConfigFileCravings;
import net.zalritia.cravings.ConfigFileServer;
import net.zalritia.cravings.ConfigFileVisuals;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CravingRewardsRefreshProcedure {
	/**
	 * Runs on every login, so edits to the config files reach the world's variables once any
	 * player joins again.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The world passed on is whatever m_9236_() returns for the logging-in entity, and the
		// event is forwarded alongside it.
		execute(event, event.getEntity().m_9236_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		// A null entity ends the call before any world or player value is touched.
		if (entity == null)
			return;
		// Non-player entities write nothing, neither map variables nor capability fields.
		if (entity instanceof Player) {
			{
				// particles_toggle gets its own fetch and markSyncDirty, separate from the reward
				// block below.
				CravingsModVariables.MapVariables _vars = CravingsModVariables.MapVariables.get(world);
				_vars.particles_toggle = ConfigFileServer.SERVER.CFG_particles_toggle.get();
				_vars.markSyncDirty();
			}
			{
				// ifPresent skips this write when the entity has no PLAYER_VARIABLES capability,
				// but the map variables below are still refreshed in that case.
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					// The config value is a String, so this setting holds text rather than a
					// boolean like particles_toggle.
					capability.satisfy_animation_toggle = ConfigFileVisuals.SERVER.CFG_satisfy_animation_toggle.get();
					// This marks the player's capability for syncing, not the map variables.
					capability.markSyncDirty();
				});
			}
			// The per-category reward values follow a fixed pattern: every category gets xp_amount
			// and saturation_amount. Sweet, healthy, meaty, gross and hearty then add an effect
			// level and a duration, while fishy, fancy and raw add only a duration.
			CravingsModVariables.MapVariables.get(world).sweet_xp_amount = ConfigFileCravings.SERVER.CFG_sweet_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).sweet_saturation_amount = ConfigFileCravings.SERVER.CFG_sweet_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).sweet_speed_level = ConfigFileCravings.SERVER.CFG_sweet_speed_level.get();
			CravingsModVariables.MapVariables.get(world).sweet_speed_duration = ConfigFileCravings.SERVER.CFG_sweet_speed_duration.get();
			CravingsModVariables.MapVariables.get(world).healthy_xp_amount = ConfigFileCravings.SERVER.CFG_healthy_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).healthy_saturation_amount = ConfigFileCravings.SERVER.CFG_healthy_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).healthy_haste_level = ConfigFileCravings.SERVER.CFG_healthy_haste_level.get();
			CravingsModVariables.MapVariables.get(world).healthy_haste_duration = ConfigFileCravings.SERVER.CFG_healthy_haste_duration.get();
			CravingsModVariables.MapVariables.get(world).meaty_xp_amount = ConfigFileCravings.SERVER.CFG_meaty_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).meaty_saturation_amount = ConfigFileCravings.SERVER.CFG_meaty_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).meaty_strength_level = ConfigFileCravings.SERVER.CFG_meaty_strength_level.get();
			CravingsModVariables.MapVariables.get(world).meaty_strength_duration = ConfigFileCravings.SERVER.CFG_meaty_strength_duration.get();
			CravingsModVariables.MapVariables.get(world).fishy_xp_amount = ConfigFileCravings.SERVER.CFG_fishy_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).fishy_saturation_amount = ConfigFileCravings.SERVER.CFG_fishy_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).fishy_wbreathing_duration = ConfigFileCravings.SERVER.CFG_fishy_wbreathing_duration.get();
			CravingsModVariables.MapVariables.get(world).gross_xp_amount = ConfigFileCravings.SERVER.CFG_gross_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).gross_saturation_amount = ConfigFileCravings.SERVER.CFG_gross_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).gross_resistance_level = ConfigFileCravings.SERVER.CFG_gross_resistance_level.get();
			CravingsModVariables.MapVariables.get(world).gross_resistance_duration = ConfigFileCravings.SERVER.CFG_gross_resistance_duration.get();
			CravingsModVariables.MapVariables.get(world).fancy_xp_amount = ConfigFileCravings.SERVER.CFG_fancy_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).fancy_saturation_amount = ConfigFileCravings.SERVER.CFG_fancy_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).fancy_nvision_duration = ConfigFileCravings.SERVER.CFG_fancy_nvision_duration.get();
			CravingsModVariables.MapVariables.get(world).hearty_xp_amount = ConfigFileCravings.SERVER.CFG_hearty_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).hearty_saturation_amount = ConfigFileCravings.SERVER.CFG_hearty_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).hearty_hboost_level = ConfigFileCravings.SERVER.CFG_hearty_hboost_level.get();
			CravingsModVariables.MapVariables.get(world).hearty_hboost_duration = ConfigFileCravings.SERVER.CFG_hearty_hboost_duration.get();
			CravingsModVariables.MapVariables.get(world).raw_xp_amount = ConfigFileCravings.SERVER.CFG_raw_xp_amount.get();
			CravingsModVariables.MapVariables.get(world).raw_saturation_amount = ConfigFileCravings.SERVER.CFG_raw_saturation_amount.get();
			CravingsModVariables.MapVariables.get(world).raw_nausea_duration = ConfigFileCravings.SERVER.CFG_raw_nausea_duration.get();
			// Streak and bonus values come from ConfigFileServer rather than ConfigFileCravings,
			// so a new bonus setting has to be read from that holder.
			CravingsModVariables.MapVariables.get(world).streak_amount = ConfigFileServer.SERVER.CFG_streak_amount.get();
			CravingsModVariables.MapVariables.get(world).bonus_xp = ConfigFileServer.SERVER.CFG_bonus_xp.get();
			CravingsModVariables.MapVariables.get(world).bonus_saturation = ConfigFileServer.SERVER.CFG_bonus_saturation.get();
			CravingsModVariables.MapVariables.get(world).bonus_level = ConfigFileServer.SERVER.CFG_bonus_level.get();
			CravingsModVariables.MapVariables.get(world).bonus_duration = ConfigFileServer.SERVER.CFG_bonus_duration.get();
			// This one call marks every field written since sweet_xp_amount for syncing; moving or
			// removing it leaves those values unsynced.
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
	}
}
