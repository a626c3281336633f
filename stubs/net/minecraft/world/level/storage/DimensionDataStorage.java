// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: a level's SavedData, kept as <data dir>/<name>.json.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Keeps each SavedData as pretty-printed JSON in <name>.json, rather than the game's compressed
 * NBT .dat files, and prints a [load] or [save] line, relative to the world folder, for each file
 * it reads or writes.
 */
public class DimensionDataStorage {
	private final Path world;
	private final Path dir;
	private final PrintStream out;
	private final Map<String, SavedData> cache = new LinkedHashMap<>();

	public DimensionDataStorage(Path world, Path dir, PrintStream out) {
		this.world = world;
		this.dir = dir;
		this.out = out;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		SavedData data = cache.get(name);
		if (data == null) {
			Path file = dir.resolve(name + ".json");
			try {
				data = Files.exists(file) ? load.apply(CompoundTag.fromJson(JsonParser.parseString(Files.readString(file)).getAsJsonObject())) : create.get();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			if (Files.exists(file))
				out.println("[load] " + world.relativize(file));
			cache.put(name, data);
		}
		return (T) data;
	}

	/** Writes each SavedData marked dirty. */
	public void save() {
		cache.forEach((name, data) -> {
			if (!data.isDirty())
				return;
			Path file = dir.resolve(name + ".json");
			try {
				Files.createDirectories(dir);
				Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(data.m_7176_(new CompoundTag()).toJson()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			data.setClean();
			out.println("[save] " + world.relativize(file));
		});
	}
}
