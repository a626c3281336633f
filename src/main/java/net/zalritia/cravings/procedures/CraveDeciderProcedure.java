/*
 * Picks a weighted random craving for a player from world-wide settings, stores it on the player
 * and returns its name. World data in MapVariables holds a toggle and a weight per craving kind
 * plus their total, which EnabledCravingsWeightProcedure recomputes first. Player data holds the
 * roll, a running weight sum, the result and the deciding_craving flag. Eight blocks then run in
 * fixed order, each adding its enabled kind's weight to the running sum until the sum reaches the
 * roll. The deciding_craving flag is the stop signal that makes later blocks do nothing once a
 * kind has been chosen.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class CraveDeciderProcedure {
	/**
	 * A null entity yields an empty string and a non-player yields "None". A player gets a fresh
	 * decision written to its capability, and that stored value is what is returned.
	 */
	public static String execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return "";
		
		if (entity instanceof Player) {
			// The total is recomputed on every call, so toggles or weights changed since the last
			// decision affect this roll. markSyncDirty flags the world data for syncing.
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = EnabledCravingsWeightProcedure.execute(world);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
			entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				// The running sum must start at zero. Otherwise the sum left over from the
				// previous decision would carry over, and the first enabled kind would almost
				// always reach the roll at once.
				capability.current_craving_weight = 0;
				capability.markSyncDirty();
			});
			// With no enabled weight there is no range from 1 to the total to roll in, so the
			// result is set straight to "None" and the random step is skipped.
			if (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight == 0) {
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					capability.current_craving = "None";
					capability.markSyncDirty();
				});
			} else {
				// Roll a number in [1, total weight]; the first enabled craving whose cumulative weight reaches it wins
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					// The total is cast to int before it is used as the upper bound.
					// deciding_craving is set true so that the first enabled block below takes
					// part.
					capability.craving_decider_random = Mth.m_216271_(RandomSource.m_216327_(), 1, (int) CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight);
					capability.deciding_craving = true;
					capability.markSyncDirty();
				});
				// Example with Sweet 3, Healthy 5 and Meaty 2 enabled, total 10, roll 7. Sweet
				// makes the sum 3, and 7 > 3, so there is no match. Healthy makes it 8, and 7 <=
				// 8, so "Healthy" wins. Meaty is skipped because deciding_craving is now false.
				if (true == CravingsModVariables.MapVariables.get(world).sweet_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							// The new running sum is this kind's weight plus the sum read back
							// from the player's capability.
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).sweet_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						// Because the test is <=, a roll equal to the boundary belongs to this
						// kind. With a Sweet weight of 3, a roll of 3 still picks Sweet.
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Sweet";
								// Clearing the flag stops every later block from adding weight or
								// overwriting the chosen craving.
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Healthy owns the slice of rolls just above the enabled kinds before it. If Sweet
				// is disabled, Healthy starts at 1.
				if (true == CravingsModVariables.MapVariables.get(world).healthy_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).healthy_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Healthy";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Meaty follows the same accumulate-then-compare step. Reordering these blocks
				// changes which rolls map to which kind, but not each kind's share of the range.
				if (true == CravingsModVariables.MapVariables.get(world).meaty_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).meaty_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Meaty";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Fishy adds its weight only while no earlier kind has matched.
				if (true == CravingsModVariables.MapVariables.get(world).fishy_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).fishy_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Fishy";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Gross is handled in the same way. A disabled kind adds nothing, so it takes up
				// no part of the range.
				if (true == CravingsModVariables.MapVariables.get(world).gross_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).gross_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Gross";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Fancy follows the same step, with the sum now covering every enabled kind from
				// Sweet to Fancy.
				if (true == CravingsModVariables.MapVariables.get(world).fancy_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).fancy_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Fancy";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Hearty is handled in the same way. By this point the sum has almost reached the
				// enabled total.
				if (true == CravingsModVariables.MapVariables.get(world).hearty_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).hearty_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Hearty";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
				// Raw is the last kind checked. If no block has matched by the end,
				// current_craving keeps whatever value it held before this call and
				// deciding_craving stays true.
				if (true == CravingsModVariables.MapVariables.get(world).raw_craving_toggle) {
					if (true == (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).deciding_craving) {
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.current_craving_weight = CravingsModVariables.MapVariables.get(world).raw_craving_weight + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight;
							capability.markSyncDirty();
						});
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_decider_random <= (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving_weight) {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.current_craving = "Raw";
								capability.deciding_craving = false;
								capability.markSyncDirty();
							});
						}
					}
				}
			}
			// The result is read back from the capability rather than tracked locally. If the
			// capability is absent, the value comes from a new PlayerVariables instance.
			return (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving;
		}
		// Non-player entities get "None" without any change to world or player data.
		return "None";
	}
}
