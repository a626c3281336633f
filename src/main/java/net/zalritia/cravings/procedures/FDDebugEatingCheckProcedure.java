/*
 * Reacts to finished item uses, but acts only for players, only when a mod with ID farmersdelight
 * is loaded and only when the CRAVINGS_DEBUG game rule is on. It copies the FD toggle from server
 * config into the world map variables. When the toggle is set and the item passes its check, it
 * stores the used item's registry ID in the player's capability. It then sends a chat message for
 * each configured Farmer's Delight food list containing that ID. The ID must be stored first,
 * because each category check reads it back from the capability, not from the item stack.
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
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class FDDebugEatingCheckProcedure {
	/**
	 * Forge calls this for every living entity that finishes using an item, and non-players are
	 * filtered out later in execute.
	 */
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().m_9236_(), event.getEntity(), event.getItem());
		}
	}

	/**
	 * Entry point for callers that have no event; it passes null, which the private overload never
	 * reads.
	 */
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		execute(null, world, entity, itemstack);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// All three conditions must hold, so if the mod is missing or the game rule is off,
		// nothing is written and no message is sent.
		if (entity instanceof Player && ModList.get().isLoaded("farmersdelight") == true && world.m_6106_().m_5470_().m_46207_(CravingsModGameRules.CRAVINGS_DEBUG) == true) {
			// The value is refreshed and flagged for sync on every qualifying use, so a config
			// change reaches the map variables at the next meal, even when the value has not
			// changed.
			CravingsModVariables.MapVariables.get(world).FD_toggle = ConfigFileFoods.SERVER.CFG_FD_toggle.get();
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
			// If the toggle is false, the capability is not written and the stored usedItemID
			// keeps its earlier value.
			if (CravingsModVariables.MapVariables.get(world).FD_toggle == true && itemstack.m_41720_().m_41472_() == true) {
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					CravingsModVariables.PlayerVariables playerVariables = capability;
					// The full registry key as text, such as namespace:path, is the form that the
					// config lists must hold for contains to match.
					playerVariables.usedItemID = ForgeRegistries.ITEMS.getKey(itemstack.m_41720_()).toString();
					playerVariables.markSyncDirty();
				});
				// Each category is tested on its own, so an ID that appears in both the sweet and
				// fancy lists yields two messages. If the capability is absent, a fresh
				// PlayerVariables is used for the lookup instead.
				if (ConfigFileFoods.SERVER.CFG_FD_sweet_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					// The message goes out only when the side check on the player's level passes,
					// so it is sent once per meal and not once per side.
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a sweet food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_healthy_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a healthy food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_meaty_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a meaty food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_fishy_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a fishy food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_gross_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a gross food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_fancy_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a fancy food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_hearty_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a hearty food!"), (false));
				}
				if (ConfigFileFoods.SERVER.CFG_FD_raw_foods.get()
						.contains(((CravingsModVariables.PlayerVariables) entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(new CravingsModVariables.PlayerVariables())).usedItemID)
						&& true == true) {
					// This is the last of eight category checks of the same shape. A new category
					// needs another block like this and its own config list.
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You just ate a raw food!"), (false));
				}
			}
		}
	}
}
