/*
 * For a player entity, sets elapsed craving ticks equal to the world's craving interval and flags
 * the variables for syncing, while null or non-player entities are left untouched.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class TestCravingsProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof Player) {
            // If the player has no such capability, nothing happens.
            entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
                // The interval is read from the world-wide map variables, not from the player.
                capability.craving_elapsed_ticks = ((CravingsModVariables.MapVariables.get(world)).craving_set_interval);
                // Flags the change so the new tick count gets picked up for syncing.
                capability.markSyncDirty();
            });
        }
    }
}
