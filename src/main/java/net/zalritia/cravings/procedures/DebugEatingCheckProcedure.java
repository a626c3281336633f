/*
 * When the CRAVINGS_DEBUG game rule is on and a player finishes using an item that passes the
 * m_41472_() check, records the item's registry id in the player's usedItemID capability field. It
 * then reports in chat each food category whose configured list contains that id. The eight
 * category checks are independent, so an id listed in several categories produces one message per
 * category, and an id in none produces no message. With the rule off, the handler neither changes
 * usedItemID nor sends anything.
 */
package net.zalritia.cravings.procedures;

import javax.annotation.Nullable;

import net.zalritia.cravings.ConfigFileFoods;
import net.zalritia.cravings.init.CravingsModGameRules;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class DebugEatingCheckProcedure {
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		// Guards against a missing event or entity before m_9236_() is called on it.
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().m_9236_(), event.getEntity(), event.getItem());
		}
	}

	/**
	 * Lets other code run the same check without an event, passing null for it.
	 */
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		execute(null, world, entity, itemstack);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// Both tests must be true. With the debug rule off, usedItemID keeps its previous
			// value.
			if (true == world.m_6106_().m_5470_().m_46207_(CravingsModGameRules.CRAVINGS_DEBUG) && true == itemstack.m_41720_().m_41472_()) {
				{
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						// The registry key is written as namespace:path text, for example
						// minecraft:apple for the vanilla apple. The category lists below must
						// hold ids in that same text form to match.
						capability.usedItemID = ForgeRegistries.ITEMS.getKey(itemstack.m_41720_()).toString();
						capability.markSyncDirty();
					});
				}
				// The id is read back from the capability rather than reused from above. If the
				// capability is absent, orElse supplies a fresh PlayerVariables, so the lookup
				// uses that object's usedItemID instead of this item's id.
				if (true == (ConfigFileFoods.SERVER.CFG_sweet_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					// The message goes out only when m_5776_() on the player's level returns
					// false.
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a sweet food!"), false);
				}
				if (true == (ConfigFileFoods.SERVER.CFG_healthy_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a healthy food!"), false);
				}
				if (true == (ConfigFileFoods.SERVER.CFG_meaty_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a meaty food!"), false);
				}
				if (true == (ConfigFileFoods.SERVER.CFG_fishy_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a fishy food!"), false);
				}
				if (true == (ConfigFileFoods.SERVER.CFG_gross_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a gross food!"), false);
				}
				if (true == (ConfigFileFoods.SERVER.CFG_fancy_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a fancy food!"), false);
				}
				if (true == (ConfigFileFoods.SERVER.CFG_hearty_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a hearty food!"), false);
				}
				// raw is the last of the eight lists. A new category needs its own check here,
				// since nothing loops over the lists.
				if (true == (ConfigFileFoods.SERVER.CFG_raw_foods.get()).contains((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a raw food!"), false);
				}
			}
		}
	}
}
