/*
 * Copies fifteen server config values into the world's shared MapVariables: saturation loss plus
 * the durations and levels for the consequence effects. It then flags those variables for syncing.
 * ConsequencesMainProcedure calls it right before reading those fields, so a changed server config
 * takes effect the next time consequences run. particles_toggle is not copied here and keeps
 * whatever value MapVariables already holds.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.ConfigFileCravings;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ConsequencesConfigProcedure {
	/**
	 * Does nothing for a null or non-player entity. The entity is only type-checked and never
	 * read, so the copied values are world-wide, not per player.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			CravingsModVariables.MapVariables.get(world).saturation_loss = ConfigFileCravings.SERVER.CFG_saturation_loss.get();
			CravingsModVariables.MapVariables.get(world).hunger_duration = ConfigFileCravings.SERVER.CFG_hunger_duration.get();
			CravingsModVariables.MapVariables.get(world).hunger_level = ConfigFileCravings.SERVER.CFG_hunger_level.get();
			CravingsModVariables.MapVariables.get(world).slowness_duration = ConfigFileCravings.SERVER.CFG_slowness_duration.get();
			CravingsModVariables.MapVariables.get(world).slowness_level = ConfigFileCravings.SERVER.CFG_slowness_level.get();
			CravingsModVariables.MapVariables.get(world).mining_fatigue_duration = ConfigFileCravings.SERVER.CFG_mining_fatigue_duration.get();
			CravingsModVariables.MapVariables.get(world).mining_fatigue_level = ConfigFileCravings.SERVER.CFG_mining_fatigue_level.get();
			CravingsModVariables.MapVariables.get(world).weakness_duration = ConfigFileCravings.SERVER.CFG_weakness_duration.get();
			CravingsModVariables.MapVariables.get(world).weakness_level = ConfigFileCravings.SERVER.CFG_weakness_level.get();
			CravingsModVariables.MapVariables.get(world).nausea_duration = ConfigFileCravings.SERVER.CFG_nausea_duration.get();
			CravingsModVariables.MapVariables.get(world).blindness_duration = ConfigFileCravings.SERVER.CFG_blindness_duration.get();
			CravingsModVariables.MapVariables.get(world).hunger_hearty_duration = ConfigFileCravings.SERVER.CFG_hunger_hearty_duration.get();
			CravingsModVariables.MapVariables.get(world).hunger_hearty_level = ConfigFileCravings.SERVER.CFG_hunger_hearty_level.get();
			CravingsModVariables.MapVariables.get(world).luck_duration = ConfigFileCravings.SERVER.CFG_luck_duration.get();
			CravingsModVariables.MapVariables.get(world).luck_level = ConfigFileCravings.SERVER.CFG_luck_level.get();
			// Called once after all fifteen writes to flag the world variables as changed; without
			// it the new values are stored but never marked for syncing.
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
	}
}
