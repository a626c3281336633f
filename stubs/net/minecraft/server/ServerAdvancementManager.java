// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager: advancements read from data/<ns>/advancements/<path>.json on the class path.
package net.minecraft.server;

import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

public class ServerAdvancementManager {
	private final PrintStream out;
	private final Map<ResourceLocation, Optional<Advancement>> advancements = new HashMap<>();

	ServerAdvancementManager(PrintStream out) {
		this.out = out;
	}

	/** The advancement, or null (with a warning, once) when no such file is on the class path. */
	@Nullable
	public Advancement m_136041_(ResourceLocation id) {
		return advancements.computeIfAbsent(id, key -> {
			List<URL> files = ModLoader.resources("data/" + id.namespace() + "/advancements/" + id.path() + ".json");
			if (files.isEmpty()) {
				out.println("[warn] unknown advancement " + id);
				return Optional.empty();
			}
			JsonObject criteria = ModLoader.json(files.get(0)).getAsJsonObject("criteria");
			return Optional.of(new Advancement(id, criteria == null ? List.of() : List.copyOf(criteria.keySet())));
		}).orElse(null);
	}
}
