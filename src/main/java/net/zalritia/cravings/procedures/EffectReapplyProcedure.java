/*
 * For a player, passes each of the eight craving effects to m_21195_ and copies the two reminder
 * toggles from the visuals config into the player's capability. If the effect reminder is on, it
 * queues a task for two ticks later that applies the effect named by current_craving. When craving
 * timers are on, that effect lasts craving_set_interval minus craving_elapsed_ticks; when they are
 * off, its duration is -1. The upset stomach effect is handled the same way, gated by the player's
 * upset_stomach_active flag and the server config toggle, with a duration of
 * upset_stomach_duration minus upset_stomach_current. Config values are written into the world's
 * MapVariables before the queued tasks read them.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.ConfigFileServer;
import net.zalritia.cravings.ConfigFileVisuals;
import net.zalritia.cravings.CravingsMod;
import net.zalritia.cravings.init.CravingsModMobEffects;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class EffectReapplyProcedure {
	/**
	 * The world argument is used only to look up MapVariables. All per-player state comes from the
	 * entity's PLAYER_VARIABLES capability.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity makes the whole call a no-op.
		if (entity == null)
			return;
		// Entities that are not players fall through, and nothing at all is done for them.
		if (entity instanceof Player) {
			// All eight craving effects go through m_21195_ right away and unconditionally.
			// Re-application further down is delayed and covers only the one current craving.
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.SWEET_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.HEALTHY_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.MEATY_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.FISHY_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.GROSS_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.FANCY_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.HEARTY_EFFECT.get());
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.RAW_EFFECT.get());
			// If the capability is absent, ifPresent skips this block, and the check below reads a
			// freshly constructed PlayerVariables instead.
			entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.effect_reminder_toggle = ConfigFileVisuals.SERVER.CFG_effect_reminder_toggle.get();
				capability.chat_reminder_toggle = ConfigFileVisuals.SERVER.CFG_chat_reminder_toggle.get();
				// markSyncDirty flags the changed capability for syncing. Every write to
				// capability or map fields in this method is followed by it.
				capability.markSyncDirty();
			});
			// This reads the toggle just copied from config, so the current config, not an older
			// stored value, decides whether a craving effect is re-applied.
			if (true == entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).effect_reminder_toggle) {
				// The server config is copied into the shared map variable here so that the queued
				// task, which reads the map, sees the current setting.
				CravingsModVariables.MapVariables.get(world).craving_timers = ConfigFileServer.SERVER.CFG_craving_timers.get();
				CravingsModVariables.MapVariables.get(world).markSyncDirty();
				// Everything inside this task is read when it runs two ticks later:
				// current_craving, the timer flag, the interval and the elapsed ticks. Changes
				// made in between therefore take effect.
				CravingsMod.queueServerWork(2, () -> {
					// With timers on, the effect gets a finite duration equal to the ticks left in
					// the current craving interval.
					if (CravingsModVariables.MapVariables.get(world).craving_timers) {
						// The eight name checks are separate ifs, but current_craving holds one
						// string, so at most one of them matches. A name outside these eight
						// applies nothing.
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Sweet")) {
							{
								// The duration is the interval minus the elapsed ticks, cast to
								// int. For example, an interval of 24000 with 6000 ticks elapsed
								// gives 18000. The constructor arguments are amplifier 0, ambient
								// true and visible false.
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.SWEET_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Healthy")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.HEALTHY_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Meaty")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.MEATY_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Fishy")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.FISHY_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Gross")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.GROSS_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Fancy")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.FANCY_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Hearty")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.HEARTY_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
						// The Raw check is the last of the eight in the timed branch. Each branch
						// differs from the others only in the string compared and the effect
						// applied.
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Raw")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.RAW_EFFECT.get(), ((int) ((CravingsModVariables.MapVariables.get(world).craving_set_interval)
											- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).craving_elapsed_ticks))), 0, true, false));
							}
						}
					} else {
						// With timers off, the same name-to-effect mapping is used, but every
						// effect is given a duration of -1 instead of the remaining ticks.
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Sweet")) {
							{
								// The flags match the timed branch (amplifier 0, ambient true,
								// visible false). Only the duration differs.
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.SWEET_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Healthy")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.HEALTHY_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Meaty")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.MEATY_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Fishy")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.FISHY_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Gross")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.GROSS_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Fancy")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.FANCY_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Hearty")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.HEARTY_EFFECT.get(), -1, 0, true, false));
							}
						}
						if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).current_craving.equals("Raw")) {
							{
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.RAW_EFFECT.get(), -1, 0, true, false));
							}
						}
					}
				});
			}
			// This block is independent of the effect reminder toggle. It runs for any player
			// whose capability has upset_stomach_active set, even when no craving effect was
			// re-applied.
			if (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).upset_stomach_active) {
				// The map toggle is refreshed from server config on every call. If config turned
				// the toggle off, nothing further is done for the upset stomach.
				CravingsModVariables.MapVariables.get(world).upset_stomach_toggle = ConfigFileServer.SERVER.CFG_upset_stomach_toggle.get();
				CravingsModVariables.MapVariables.get(world).markSyncDirty();
				if (CravingsModVariables.MapVariables.get(world).upset_stomach_toggle) {
					// UPSET_STOMACH goes through m_21195_ at once, and re-application comes two
					// ticks later, the same order used for the craving effects.
					if (entity instanceof LivingEntity _entity)
						_entity.m_21195_(CravingsModMobEffects.UPSET_STOMACH.get());
					// The total duration is copied from config before the task is queued, because
					// the task computes the remaining time from this map field.
					CravingsModVariables.MapVariables.get(world).upset_stomach_duration = ConfigFileServer.SERVER.CFG_upset_stomach_duration.get();
					CravingsModVariables.MapVariables.get(world).markSyncDirty();
					CravingsMod.queueServerWork(2, () -> {
						{
							// The remaining duration is upset_stomach_duration minus
							// upset_stomach_current, read when the task runs. For example, 1200
							// minus 300 gives 900. Unlike the cravings, ambient is false here.
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(CravingsModMobEffects.UPSET_STOMACH.get(), ((int) ((CravingsModVariables.MapVariables.get(world).upset_stomach_duration)
										- (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new).upset_stomach_current))), 0, false, false));
						}
					});
				}
			}
		}
	}
}
