/*
 * Computes the summed weight of every craving whose world-level toggle is on, stores that sum in
 * the map's enabled_cravings_total_weight, and returns it. Each of the eight cravings has its own
 * toggle and weight field in MapVariables.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.level.LevelAccessor;

public class EnabledCravingsWeightProcedure {
	/**
	 * The return value equals the stored map field at the end of the call, so callers can use
	 * either one.
	 */
	public static double execute(LevelAccessor world) {
		// The total is reset first because the additions below accumulate into this same field.
		// Without the reset, each call would add onto the previous call's total.
		CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = 0;
		CravingsModVariables.MapVariables.get(world).markSyncDirty();
		// Each craving adds its weight only when its toggle is true. For example, with Sweet at 10
		// and Meaty at 5 enabled and the rest off, the total is 15; with none enabled, it stays 0.
		if (true == CravingsModVariables.MapVariables.get(world).sweet_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).sweet_craving_weight);
			// Each addition is marked for sync right away, so the final stored total is flagged no
			// matter which cravings were enabled.
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).healthy_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).healthy_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).meaty_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).meaty_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).fishy_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).fishy_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).gross_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).gross_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).fancy_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).fancy_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).hearty_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).hearty_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		if (true == CravingsModVariables.MapVariables.get(world).raw_craving_toggle) {
			CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight = (CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight
					+ CravingsModVariables.MapVariables.get(world).raw_craving_weight);
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
		// This value is read back from the map after all eight checks, after the reset and any
		// additions.
		return CravingsModVariables.MapVariables.get(world).enabled_cravings_total_weight;
	}
}
