/*
 * Answers whether the entity currently craves "Fishy", by exact string compare, with
 * chat_reminder_toggle on. Null entities yield false, and an absent capability falls back to new
 * PlayerVariables.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;

public class FishyOverlayConditionProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Fishy")
				&& (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).chat_reminder_toggle;
	}
}
