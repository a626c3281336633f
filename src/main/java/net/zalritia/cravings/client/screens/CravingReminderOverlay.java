/*
 * Chooses at most one craving name per render by asking eight condition procedures in a fixed
 * order about the local player. It then turns that name into a texture path and draws a 16-pixel
 * icon near the top of the chat screen.
 */
package net.zalritia.cravings.client.screens;

import net.zalritia.cravings.procedures.FancyOverlayConditionProcedure;
import net.zalritia.cravings.procedures.FishyOverlayConditionProcedure;
import net.zalritia.cravings.procedures.GrossOverlayConditionProcedure;
import net.zalritia.cravings.procedures.HealthyOverlayConditionProcedure;
import net.zalritia.cravings.procedures.HeartyOverlayConditionProcedure;
import net.zalritia.cravings.procedures.MeatyOverlayConditionProcedure;
import net.zalritia.cravings.procedures.RawOverlayConditionProcedure;
import net.zalritia.cravings.procedures.SweetOverlayConditionProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While the chat is open, draws the icon of the player's current craving at the top centre of the
 * screen.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class CravingReminderOverlay {
	/**
	 * Every screen other than the chat returns without drawing anything.
	 */
	@SubscribeEvent
	public static void eventHandler(ScreenEvent.Render.Post event) {
		if (event.getScreen() instanceof ChatScreen) {
			// Half of w minus 8 centres the 16-pixel icon: for w = 320 its left edge lands at 152.
			int w = event.getScreen().f_96543_;
			Player entity = Minecraft.m_91087_().f_91074_;
			// Stays null when no procedure matches, and then nothing is drawn.
			String craving = null;
			// The order sets priority: if both the sweet and healthy checks pass, only sweet is
			// drawn, and raw is chosen only when all seven checks before it fail.
			if (SweetOverlayConditionProcedure.execute(entity))
				craving = "sweet";
			else if (HealthyOverlayConditionProcedure.execute(entity))
				craving = "healthy";
			else if (MeatyOverlayConditionProcedure.execute(entity))
				craving = "meaty";
			else if (FishyOverlayConditionProcedure.execute(entity))
				craving = "fishy";
			else if (GrossOverlayConditionProcedure.execute(entity))
				craving = "gross";
			else if (FancyOverlayConditionProcedure.execute(entity))
				craving = "fancy";
			else if (HeartyOverlayConditionProcedure.execute(entity))
				craving = "hearty";
			else if (RawOverlayConditionProcedure.execute(entity))
				craving = "raw";
			// The minimal item's sprite is the craving's icon.
			if (craving != null)
				event.getGuiGraphics().m_280163_(ResourceLocation.parse("cravings:textures/item/" + craving + "_minimal.png"), w / 2 - 8, 2, 0, 0, 16, 16, 16, 16);
		}
	}
}
