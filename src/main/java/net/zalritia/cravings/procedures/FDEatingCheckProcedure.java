/*
 * Reacts to any living entity finishing the use of an item and, for players while the
 * farmersdelight mod is loaded and the config toggle is on, checks whether that item meets the
 * player's current craving. A match comes either from the item's registry id appearing in the
 * config list for that craving or from the item carrying the matching cravings: tag. A match runs
 * that craving's own satisfied procedure and raises the per-player variable_satisfied flag. A
 * raised flag then drives shared follow-up work: advancements, the no_self_control window, the
 * in-a-row counter and a brief scoreboard value, after which the flag is cleared. Per-player state
 * lives in the CravingsModVariables player capability, and the world-wide toggle lives in its map
 * variables.
 */
package net.zalritia.cravings.procedures;

import javax.annotation.Nullable;

import net.zalritia.cravings.ConfigFileFoods;
import net.zalritia.cravings.CravingsMod;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus through the annotation, so onUseItemFinish is called for each
 * LivingEntityUseItemEvent.Finish without manual registration.
 */
@Mod.EventBusSubscriber
public class FDEatingCheckProcedure {
	/**
	 * Fires for any living entity, mobs included; the player filter happens later in execute.
	 */
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		// Guards against a null event or entity before unpacking the level, position and finished
		// item stack into execute.
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity(), event.getItem());
		}
	}

	/**
	 * Entry point for callers without an event; it passes null so the private overload runs the
	 * same logic.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		execute(null, world, x, y, z, entity, itemstack);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// Only players go on; other entities that finish using an item are ignored.
		if (entity instanceof Player) {
			// Copies CFG_FD_toggle from the server config into the world map variables on every
			// finished use by a player, before the mod check. It marks them for sync so the stored
			// value follows config changes.
			CravingsModVariables.MapVariables.get(world).FD_toggle = (ConfigFileFoods.SERVER.CFG_FD_toggle.get());
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
			// Both the farmersdelight mod and the copied toggle must be on; with either off,
			// nothing below runs.
			if (true == ModList.get().isLoaded("farmersdelight")) {
				if (true == CravingsModVariables.MapVariables.get(world).FD_toggle) {
					// Further gated on the item passing m_41472_; stacks that fail it end
					// processing here.
					if (true == itemstack.m_41720_().m_41472_()) {
						{
							// Stores the registry key as text, for example "minecraft:apple", in
							// usedItemID; the craving checks below read it back from the
							// capability rather than from the stack.
							String _setval = (ForgeRegistries.ITEMS.getKey(itemstack.m_41720_()).toString());
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.usedItemID = _setval;
								capability.markSyncDirty();
							});
						}
						// Each craving block re-reads current_craving, so the blocks run in this
						// fixed order. If a satisfied procedure changes the craving, a later block
						// can match in the same call. The match is an exact, case-sensitive string
						// compare.
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Sweet")) {
							// Matches when the config list contains usedItemID or the stack has
							// the cravings:sweet tag. With no capability present, the list check
							// reads the usedItemID of a freshly built PlayerVariables, not this
							// item's id, so only the tag path reflects the item.
							if (true == (ConfigFileFoods.SERVER.CFG_FD_sweet_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:sweet")))) {
								// The craving's procedure runs first, then variable_satisfied is
								// set, which is the flag the shared follow-up at the end keys on.
								SweetSatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						// Same pattern as Sweet, using the healthy config list and the
						// cravings:healthy tag.
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Healthy")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_healthy_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:healthy")))) {
								HealthySatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Meaty")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_meaty_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:meaty")))) {
								MeatySatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Fishy")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_fishy_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:fishy")))) {
								FishySatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Gross")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_gross_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:gross")))) {
								GrossSatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Fancy")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_fancy_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:fancy")))) {
								// Within a Fancy match only, eating exactly Items.f_42437_ also
								// triggers cravings:show_off before the Fancy procedure runs.
								if (itemstack.m_41720_() == Items.f_42437_) {
									if (entity instanceof ServerPlayer _player) {
										// Resolves the advancement through the server's lookup,
										// and only while m_8193_ on its progress is false, passes
										// each criterion from m_8219_ to m_135988_. Every
										// advancement in this method uses this same pattern.
										Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:show_off"));
										AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
										if (!_ap.m_8193_()) {
											for (String criteria : _ap.m_8219_())
												_player.m_8960_().m_135988_(_adv, criteria);
										}
									}
								}
								FancySatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Hearty")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_hearty_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:hearty")))) {
								HeartySatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Raw")) {
							if (true == (ConfigFileFoods.SERVER.CFG_FD_raw_foods.get())
									.contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
									|| itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:raw")))) {
								RawSatisfiedProcedure.execute(world, x, y, z, entity);
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.variable_satisfied = true;
									capability.markSyncDirty();
								});
							}
						}
						// Shared follow-up for whichever craving matched. The flag is cleared at
						// the end of this block, so each eating event starts from false.
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).variable_satisfied) {
							if (entity instanceof ServerPlayer _player) {
								// cravings:yummers is offered on every satisfied craving; progress
								// that is already complete skips the award loop.
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:yummers"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, criteria);
								}
							}
							// cravings_done is read here but not changed, and the award needs it
							// to be exactly 8.
							if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_done == 8) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:craving_some_craving_cravings"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							// Enters when the player does not already have
							// cravings:no_self_control complete. An entity that is not a
							// ServerPlayer also enters, because the pattern match fails and is
							// then negated.
							if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel _level
									&& _plr.m_8960_().m_135996_(_level.m_7654_().m_129889_().m_136041_(ResourceLocation.parse("cravings:no_self_control"))).m_8193_())) {
								// A flag still true from an earlier satisfied craving grants the
								// advancement. Example: a satisfied craving at time 0 sets the
								// flag, and another one 2000 delay units later, before the 3600
								// reset runs, finds it true and awards.
								if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).NoSelfControl_unlockable) {
									if (entity instanceof ServerPlayer _player) {
										Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:no_self_control"));
										AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
										if (!_ap.m_8193_()) {
											for (String criteria : _ap.m_8219_())
												_player.m_8960_().m_135988_(_adv, criteria);
										}
									}
								}
								// The flag is set after the check, so the first satisfied craving
								// only opens the window.
								entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.NoSelfControl_unlockable = true;
									capability.markSyncDirty();
								});
								// Each satisfied craving queues its own reset, so an older reset
								// can clear a flag set by a newer one: flags set at 0 and at 3000
								// are both cleared at 3600.
								CravingsMod.queueServerWork(3600, () -> {
									entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
										capability.NoSelfControl_unlockable = false;
										capability.markSyncDirty();
									});
								});
							}
							// Adds one to cravings_in_a_row; nothing in this method lowers or
							// resets it.
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.cravings_in_a_row = (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_in_a_row + 1;
								capability.markSyncDirty();
							});
							// Needs exactly 10, so a count that passes beyond it, such as 11, does
							// not reach this award.
							if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_in_a_row == 10) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:youdocare"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							{
								// Looks up the craving_satisfied objective, creates it with the
								// f_83588_ criteria and integer display when absent, then sets
								// this entity's entry to 1.
								Entity _ent = entity;
								Scoreboard _sc = _ent.m_9236_().m_6188_();
								Objective _so = _sc.m_83477_("craving_satisfied");
								if (_so == null)
									_so = _sc.m_83436_("craving_satisfied", ObjectiveCriteria.f_83588_, Component.m_237113_("craving_satisfied"), ObjectiveCriteria.RenderType.INTEGER);
								_sc.m_83471_(_ent.m_6302_(), _so).m_83402_(1);
							}
							// After a delay of 20, the same entry returns to 0, so the score reads
							// 1 only briefly after each satisfied craving. The objective is
							// recreated if it was removed in the meantime.
							CravingsMod.queueServerWork(20, () -> {
								{
									Entity _ent = entity;
									Scoreboard _sc = _ent.m_9236_().m_6188_();
									Objective _so = _sc.m_83477_("craving_satisfied");
									if (_so == null)
										_so = _sc.m_83436_("craving_satisfied", ObjectiveCriteria.f_83588_, Component.m_237113_("craving_satisfied"), ObjectiveCriteria.RenderType.INTEGER);
									_sc.m_83471_(_ent.m_6302_(), _so).m_83402_(0);
								}
							});
							// Clears the flag so that the next finished use must match a craving
							// anew before this follow-up runs again.
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.variable_satisfied = false;
								capability.markSyncDirty();
							});
						}
					}
				}
			}
		}
	}
}
