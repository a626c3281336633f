// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: where listeners register and events are posted.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	/** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
	void register(Object target);

	void post(Event event);
}
