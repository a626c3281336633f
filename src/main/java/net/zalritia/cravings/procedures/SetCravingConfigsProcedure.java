/*
 * On player login, copies the enable toggle and weight of all eight craving types from the server
 * config into the world's shared map variables. It then marks them dirty once, so all sixteen
 * values sync together. Here the copy happens only at login or through the public execute. A
 * config change reaches these fields when the next player logs in.
 */
package net.zalritia.cravings.procedures;

import javax.annotation.Nullable;

import net.zalritia.cravings.ConfigFileServer;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SetCravingConfigsProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The logging-in player's level supplies the world whose map variables are written.
		execute(event, event.getEntity().m_9236_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	/**
	 * Non-players are ignored. MapVariables.get(world) is looked up again for each field, and the
	 * single markSyncDirty at the end covers every write.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// Toggles come first, then weights, each in the order sweet, healthy, meaty, fishy,
			// gross, fancy, hearty, raw. Weights are stored as read, with no normalizing.
			CravingsModVariables.MapVariables.get(world).sweet_craving_toggle = ConfigFileServer.SERVER.CFG_sweet_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).healthy_craving_toggle = ConfigFileServer.SERVER.CFG_healthy_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).meaty_craving_toggle = ConfigFileServer.SERVER.CFG_meaty_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).fishy_craving_toggle = ConfigFileServer.SERVER.CFG_fishy_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).gross_craving_toggle = ConfigFileServer.SERVER.CFG_gross_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).fancy_craving_toggle = ConfigFileServer.SERVER.CFG_fancy_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).hearty_craving_toggle = ConfigFileServer.SERVER.CFG_hearty_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).raw_craving_toggle = ConfigFileServer.SERVER.CFG_raw_craving_toggle.get();
			CravingsModVariables.MapVariables.get(world).sweet_craving_weight = ConfigFileServer.SERVER.CFG_sweet_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).healthy_craving_weight = ConfigFileServer.SERVER.CFG_healthy_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).meaty_craving_weight = ConfigFileServer.SERVER.CFG_meaty_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).fishy_craving_weight = ConfigFileServer.SERVER.CFG_fishy_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).gross_craving_weight = ConfigFileServer.SERVER.CFG_gross_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).fancy_craving_weight = ConfigFileServer.SERVER.CFG_fancy_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).hearty_craving_weight = ConfigFileServer.SERVER.CFG_hearty_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).raw_craving_weight = ConfigFileServer.SERVER.CFG_raw_craving_weight.get();
			CravingsModVariables.MapVariables.get(world).markSyncDirty();
		}
	}
}
