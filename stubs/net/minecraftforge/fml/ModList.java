// Stand-in for Forge's net.minecraftforge.fml.ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
	private static ModList current = new ModList(Set.of());
	private final Set<String> ids;

	private ModList(Set<String> ids) {
		this.ids = ids;
	}

	static void set(Set<String> ids) {
		current = new ModList(Set.copyOf(ids));
	}

	public static ModList get() {
		return current;
	}

	public boolean isLoaded(String modId) {
		return ids.contains(modId);
	}
}
