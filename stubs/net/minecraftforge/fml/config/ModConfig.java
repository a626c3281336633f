// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: a registered config spec and its file.
package net.minecraftforge.fml.config;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
	public enum Type {
		SERVER
	}

	/** Every config registered in this JVM (mods register theirs once, in static initialisers). */
	public static final List<ModConfig> CONFIGS = new ArrayList<>();
	private final Type type;
	private final ForgeConfigSpec spec;
	private final String modId;
	private final String fileName;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
		this.type = type;
		this.spec = spec;
		this.modId = modId;
		this.fileName = fileName;
	}

	public Type getType() {
		return type;
	}

	public String getModId() {
		return modId;
	}

	/** Loads a SERVER config from <world>/serverconfig/<file name>, writing it back when something was missing or invalid. */
	public void load(Path world, PrintStream out) {
		boolean wrote = spec.load(world.resolve("serverconfig").resolve(fileName));
		out.println("[config] " + (wrote ? "wrote" : "read") + " serverconfig/" + fileName);
	}
}
