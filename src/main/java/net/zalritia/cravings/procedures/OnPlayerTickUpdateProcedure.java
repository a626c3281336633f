/*
 * Runs once per player tick, at the end phase, and drives the timed parts of the craving system
 * from counters kept in each player's capability. It bumps a craving timer and calls
 * SetCravingProcedure when the configured interval is reached. It bumps a separate timer that
 * triggers EffectReapplyProcedure, checks an advancement every 60 game ticks, and counts down an
 * active upset stomach. The interval, upset stomach toggle and duration are copied from the server
 * config into the world's map variables on every tick before use, so config edits apply on the
 * next tick. Each counter write goes through ifPresent, so a player without the capability keeps
 * the default values.
 */
package net.zalritia.cravings.procedures;

import javax.annotation.Nullable;

import net.zalritia.cravings.ConfigFileServer;
import net.zalritia.cravings.init.CravingsModMobEffects;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnPlayerTickUpdateProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so each player is processed once per tick rather than
		// twice. The player's level and coordinates become world, x, y and z.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers without an event; passes a null event to the private overload, which
	 * never reads it.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			{
				// Read-modify-write: the new value comes from the capability, or from a fresh
				// default when it is absent, and is stored back only if the capability is present,
				// then marked dirty for syncing.
				double _setval = ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_elapsed_ticks + 1);
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.craving_elapsed_ticks = _setval;
					capability.markSyncDirty();
				});
			}
			// Refreshed from the server config every tick, so a changed interval is used on the
			// very next comparison.
			CravingsModVariables.MapVariables.get(world).craving_set_interval = ConfigFileServer.SERVER.CFG_craving_set_interval.get();
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
			// Uses >= so a lowered interval still fires at once for a player already past it; e.g.
			// elapsed 7000 after the interval drops to 6000 triggers on this tick.
			if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).craving_elapsed_ticks >= CravingsModVariables.MapVariables.get(world).craving_set_interval) {
				// The new craving is set before the counter is zeroed, so counting toward the next
				// craving starts again from this tick.
				SetCravingProcedure.execute(world, x, y, z, entity);
				{
					double _setval = 0;
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.craving_elapsed_ticks = _setval;
						capability.markSyncDirty();
					});
				}
			}
			{
				double _setval = ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).reapply_timer + 1);
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.reapply_timer = _setval;
					capability.markSyncDirty();
				});
			}
			// Craving effects are reapplied every 60 ticks
			if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).reapply_timer == 60) {
				EffectReapplyProcedure.execute(world, entity);
				{
					double _setval = 0;
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.reapply_timer = _setval;
						capability.markSyncDirty();
					});
				}
			}
			// Keyed to world game time rather than a per-player timer, so this check runs on the
			// same tick for every player, once every 60 ticks.
			if (world.m_8044_() % 60 == 0) {
				// Requires the fishy_adv flag, then the MobEffects.f_19608_ effect on the player,
				// then the block test below; any failing step skips the grant.
				if (entity instanceof Player && (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).fishy_adv) {
					if (entity instanceof LivingEntity _livEnt ? _livEnt.m_21023_(MobEffects.f_19608_)
							: false) {
						// Block two above the player's position must be water
						if (world.m_8055_(BlockPos.m_274561_(x, y + 2, z)).m_60734_() == Blocks.f_49990_) {
							if (entity instanceof ServerPlayer _player) {
								// Grants cravings:situationally_op by awarding each remaining
								// criterion, skipped when the progress already reports done, so
								// later checks change nothing.
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:situationally_op"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, criteria);
								}
							}
						}
					}
				}
			}
			// The upset stomach counter only moves while this flag is set, so nothing accumulates
			// between episodes.
			if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).upset_stomach_active) {
				CravingsModVariables.MapVariables.get(world).upset_stomach_toggle = ConfigFileServer.SERVER.CFG_upset_stomach_toggle.get();
				CravingsModVariables.MapVariables.get(world).markSyncDirty();
				// With the toggle on, the counter rises by one per tick until it reaches the
				// configured duration; e.g. duration 200 starting from 0 ends on the 200th tick.
				if (CravingsModVariables.MapVariables.get(world).upset_stomach_toggle) {
					{
						double _setval = ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).upset_stomach_current + 1);
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.upset_stomach_current = _setval;
							capability.markSyncDirty();
						});
					}
					CravingsModVariables.MapVariables.get(world).upset_stomach_duration = ConfigFileServer.SERVER.CFG_upset_stomach_duration.get();
					CravingsModVariables.MapVariables.get(world).markSyncDirty();
					// On expiry the flag is cleared, the counter zeroed and the UPSET_STOMACH
					// effect removed; without zeroing, the next episode would already be at or
					// past the duration and end on its first tick.
					if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).upset_stomach_current >= CravingsModVariables.MapVariables.get(world).upset_stomach_duration) {
						{
							boolean _setval = (false);
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.upset_stomach_active = _setval;
								capability.markSyncDirty();
							});
						}
						{
							double _setval = (0);
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.upset_stomach_current = _setval;
								capability.markSyncDirty();
							});
						}
						if (entity instanceof LivingEntity _entity)
							_entity.m_21195_(CravingsModMobEffects.UPSET_STOMACH.get());
					}
				} else {
					{
						// When the feature is disabled the flag is cleared without resetting
						// upset_stomach_current; the next palate cleanser starts it again from 0.
						boolean _setval = (false);
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.upset_stomach_active = _setval;
							capability.markSyncDirty();
						});
					}
					// With the feature toggled off, the effect is removed at once instead of
					// waiting out the duration.
					if (entity instanceof LivingEntity _entity)
						_entity.m_21195_(CravingsModMobEffects.UPSET_STOMACH.get());
				}
			}
		}
	}
}
