// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: holds the game event bus, new at each server start.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
	/** Replaced by the mod loader at each start, so every server gets fresh listeners. */
	public static IEventBus EVENT_BUS = new EventBus();
}
