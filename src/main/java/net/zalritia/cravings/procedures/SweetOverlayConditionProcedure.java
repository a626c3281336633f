/*
 * Returns true only when the entity's player variables hold "Sweet" as the current craving and the
 * chat reminder toggle is on, and false for a null entity.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;

public class SweetOverlayConditionProcedure {
    public static boolean execute(Entity entity) {
        if (entity == null)
            return false;
        // An entity without the capability is checked against a freshly constructed
        // PlayerVariables instead, so both fields read their defaults.
        return (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Sweet")
                && (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).chat_reminder_toggle;
    }
}
