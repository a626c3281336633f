/*
 * Closes a player's craving interval. It saves the outgoing craving as previous_craving and
 * punishes it only if it was still set and not dropped by a palate cleanser. It then clears the
 * palate cleanser flag and hands over to CraveDeciderProcedure to pick the next craving.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/**
 * Ends the player's current craving when its interval runs out and rolls the next one.
 */
public class SetCravingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			{
				// Copied before CraveDeciderProcedure replaces current_craving. In test j2 the
				// first roll leaves previous_craving as None.
				String _setval = (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving;
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.previous_craving = _setval;
					capability.markSyncDirty();
				});
			}
			// A craving still set when its time is up went unsatisfied, unless a palate cleanser
			// dropped it.
			if (!(entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("None")
					&& !(entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).palate_cleansing) {
				{
					// A missed craving breaks the streak, so cravings_in_a_row returns to 0 before
					// the consequences run.
					double _setval = 0;
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.cravings_in_a_row = _setval;
						capability.markSyncDirty();
					});
				}
				ConsequencesMainProcedure.execute(world, entity);
			}
			{
				// Cleared every time, so one palate cleanser exempts only the interval in which it
				// was drunk.
				boolean _setval = false;
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.palate_cleansing = _setval;
					capability.markSyncDirty();
				});
			}
			// Runs last, after previous_craving and the streak have been settled.
			CraveDeciderProcedure.execute(world, entity);
		}
	}
}
