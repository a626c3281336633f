/*
 * Reacts to a living entity finishing an item use: for players whose used item passes the m_41472_
 * check, it refreshes craving rewards, records the item's registry id, and tests the item against
 * the player's current craving through a config list or an item tag. A match runs that craving's
 * satisfied procedure and sets the capability's variable_satisfied flag, which the tail of execute
 * reads to award advancements, advance the streak counter and pulse a scoreboard value before
 * clearing the flag again. All per-player state lives in the CravingsModVariables player
 * capability, and reads fall back to a fresh PlayerVariables when it is absent.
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
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus through the annotation, so onUseItemFinish runs with no manual
 * registration.
 */
@Mod.EventBusSubscriber
public class EatingCheckProcedure {
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		// Guards against a null event or entity before any member of the entity is read for the
		// arguments.
		if (event != null && event.getEntity() != null) {
			// World and x, y, z are all read from the entity itself, so the satisfied procedures
			// receive the eater's own level and position.
			execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity(), event.getItem());
		}
	}

	/**
	 * Entry point for callers with no event; it forwards a null event to the private overload.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		execute(null, world, x, y, z, entity, itemstack);
	}

	/**
	 * The event parameter is nullable because the public overload passes null; the body never
	 * reads it.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// Both conditions must hold, so non-player entities and items failing m_41472_ fall
		// through and change nothing.
		if (entity instanceof Player && (true == itemstack.m_41720_().m_41472_())) {
			// Runs for every qualifying use before the craving is checked, even when no craving is
			// active or the food does not match.
			CravingRewardsRefreshProcedure.execute(world, entity);

			entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				// Stores the registry key in namespace:path text form, the same form the config
				// food lists are matched against; this write must come before the craving checks,
				// which read usedItemID back from the capability.
				capability.usedItemID = ForgeRegistries.ITEMS.getKey(itemstack.m_41720_()).toString();
				capability.markSyncDirty();
			});
			// A craving of exactly "None" skips everything below, including the streak and
			// scoreboard updates.
			if (!((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("None"))) {
				// Each craving block is an independent if, but since current_craving holds one
				// string at most one block can match; for example "Meaty" plus an id listed in
				// CFG_meaty_foods, or a stack tagged cravings:meaty, runs only the Meaty block.
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Sweet"))
				  && ((true == ConfigFileFoods.SERVER.CFG_sweet_foods.get().contains(
						  (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				  || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:sweet"))))))
				{
					// The satisfied procedure runs before the flag is set, so it sees
					// variable_satisfied still false.
					SweetSatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						// The flag is the only link between the matching blocks and the reward
						// block further down.
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Healthy"))
				   && ((true == ConfigFileFoods.SERVER.CFG_healthy_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:healthy")))))) {
					HealthySatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Meaty"))
				   && ((true == ConfigFileFoods.SERVER.CFG_meaty_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:meaty")))))) {
					MeatySatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Fishy"))
				   && ((true == ConfigFileFoods.SERVER.CFG_fishy_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:fishy")))))) {
					FishySatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Gross"))
				   && ((true == ConfigFileFoods.SERVER.CFG_gross_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:gross")))))) {
					GrossSatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Fancy"))
				   && ((true == ConfigFileFoods.SERVER.CFG_fancy_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:fancy")))))) {
					// The extra show_off advancement needs both a Fancy match and the exact item
					// Items.f_42437_; any other fancy food skips it.
					if (itemstack.m_41720_()==Items.f_42437_ && entity instanceof ServerPlayer _player) {
 						// Looks up the advancement by id through the player's server, and only
 						// when its progress is not m_8193_ passes each string from m_8219_ to
 						// m_135988_; later advancement blocks follow the same pattern.
 						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:show_off"));
 						AdvancementProgress ap = _player.m_8960_().m_135996_(_adv);
 						if (!ap.m_8193_()) {
 							for (String criteria : ap.m_8219_())
 							_player.m_8960_().m_135988_(_adv, criteria);
 						}
					}
					FancySatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Hearty"))
				   && ((true == ConfigFileFoods.SERVER.CFG_hearty_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:hearty")))))) {
					HeartySatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving.equals("Raw"))
				   && ((true == ConfigFileFoods.SERVER.CFG_raw_foods.get().contains(
						   (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
				   || itemstack.m_204117_(ItemTags.create(ResourceLocation.parse("cravings:raw")))))) {
					RawSatisfiedProcedure.execute(world, x, y, z, entity);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = true;
						capability.markSyncDirty();
					});
				}
				// Read after all craving blocks, so it is true only if one of them matched on this
				// use.
				if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).variable_satisfied) {
					{
						if (entity instanceof ServerPlayer _player) {
	 						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:yummers"));
	 						AdvancementProgress ap = _player.m_8960_().m_135996_(_adv);
	 						if (!ap.m_8193_()) {
	 							for (String criteria : ap.m_8219_())
	 							_player.m_8960_().m_135988_(_adv, criteria);
	 						}
						}
					}
					// Compares for exactly 8, so the advancement is attempted only while
					// cravings_done holds that value, not above it.
					if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_done == 8) {
						{
							if (entity instanceof ServerPlayer _player) {
		 						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:craving_some_craving_cravings"));
		 						AdvancementProgress ap = _player.m_8960_().m_135996_(_adv);
		 						if (!ap.m_8193_()) {
		 							for (String criteria : ap.m_8219_())
		 							_player.m_8960_().m_135988_(_adv, criteria);
		 						}
							}
						}
					}
					// The ternary yields false for a non-ServerPlayer, so after negation such
					// entities still enter the block and only the capability updates take effect.
					if ((!((entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel _level
							? _plr.m_8960_().m_135996_(_level.m_7654_().m_129889_().m_136041_(ResourceLocation.parse("cravings:no_self_control"))).m_8193_()
							: false)))) {
						// NoSelfControl_unlockable is still true only if an earlier satisfied
						// craving set it and its queued reset has not run yet, so two
						// satisfactions within that 3600 delay grant no_self_control.
						if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).NoSelfControl_unlockable) {
							if (entity instanceof ServerPlayer _player) {
		 						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:no_self_control"));
		 						AdvancementProgress ap = _player.m_8960_().m_135996_(_adv);
		 						if (!ap.m_8193_()) {
		 							for (String criteria : ap.m_8219_())
		 							_player.m_8960_().m_135988_(_adv, criteria);
		 						}
							}
						}
						entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
							capability.NoSelfControl_unlockable = true;
							capability.markSyncDirty();
						});
						// Each satisfaction queues its own reset with a delay of 3600 through
						// CravingsMod.queueServerWork.
						CravingsMod.queueServerWork(3600, () -> {
							entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.NoSelfControl_unlockable = false;
								capability.markSyncDirty();
							});
						});
					}
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						// Adds one to the value read from the capability; with no capability the
						// ifPresent body never runs, so nothing changes.
						capability.cravings_in_a_row = (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_in_a_row + 1;
						capability.markSyncDirty();
					});
					// Exact equality, so reaching 10 (for example 9 before this use, then 10)
					// attempts youdocare once, and values beyond 10 do not.
					if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_in_a_row == 10) {
						{
							if (entity instanceof ServerPlayer _player) {
		 						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:youdocare"));
		 						AdvancementProgress ap = _player.m_8960_().m_135996_(_adv);
		 						if (!ap.m_8193_()) {
		 							for (String criteria : ap.m_8219_())
		 							_player.m_8960_().m_135988_(_adv, criteria);
		 						}
							}
						}
					}
					{
						Entity _ent = entity;
						Scoreboard _sc = _ent.m_9236_().m_6188_();
						// Looks up the craving_satisfied objective and creates it when missing, so
						// the write below never gets a null objective.
						Objective _so = _sc.m_83477_("craving_satisfied");
						if (_so == null)
							_so = _sc.m_83436_("craving_satisfied", ObjectiveCriteria.f_83588_, Component.m_237113_("craving_satisfied"), ObjectiveCriteria.RenderType.INTEGER);
						// Sets the entity's score on craving_satisfied to 1 via m_83402_, keyed by
						// m_6302_.
						_sc.m_83471_(_ent.m_6302_(), _so).m_83402_(1);
					}
					// Queued with a delay of 20, the score is set back to 0, making it a short
					// pulse rather than a lasting value.
					CravingsMod.queueServerWork(20, () -> {
						{
							Entity _ent = entity;
							Scoreboard _sc = _ent.m_9236_().m_6188_();
							Objective _so = _sc.m_83477_("craving_satisfied");
							// The objective is looked up again inside the queued work because it
							// may have been removed before the work runs.
							if (_so == null)
								_so = _sc.m_83436_("craving_satisfied", ObjectiveCriteria.f_83588_, Component.m_237113_("craving_satisfied"), ObjectiveCriteria.RenderType.INTEGER);
							_sc.m_83471_(_ent.m_6302_(), _so).m_83402_(0);
						}
					});
					// Clearing the flag here makes the next use start unsatisfied; without it any
					// later use would rerun the reward block even with no matching food.
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.variable_satisfied = false;
						capability.markSyncDirty();
					});
				}
			}
		}
	}
}
