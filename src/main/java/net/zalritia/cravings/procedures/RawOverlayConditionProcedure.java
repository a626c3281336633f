/*
 * Returns true only when the player's current craving is exactly "Raw" (case-sensitive) and
 * chat_reminder_toggle is on; a null entity gives false.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;

public class RawOverlayConditionProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Raw")
				&& (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).chat_reminder_toggle;
	}
}
