// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: lets the mod being loaded register its configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();
	/** The mod whose classes are being loaded. */
	static String activeMod = "minecraft";

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
		ModConfig.CONFIGS.add(new ModConfig(type, spec, activeMod, fileName));
	}
}
