// Stand-in for Forge's net.minecraftforge.fml.ModLoader: finds mods by META-INF/mods.toml, registers their subscribers and constructs them.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	private static final ClassLoader LOADER = ModLoader.class.getClassLoader();
	/** The mod buses of the last load, by mod id. */
	private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

	public static IEventBus modBus(String modId) {
		IEventBus bus = MOD_BUSES.get(modId);
		if (bus == null)
			throw new IllegalStateException("No mod " + modId);
		return bus;
	}

	/** Loads every mod on the class path onto a fresh Forge bus and fresh mod buses; extraMods only count as loaded. */
	public static void load(Collection<String> extraMods, PrintStream out) {
		try {
			loadMods(extraMods, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load mods", e);
		}
	}

	private static void loadMods(Collection<String> extraMods, PrintStream out) throws IOException, ReflectiveOperationException {
		// Each load swaps in a new Forge bus, unlike Forge, where MinecraftForge.EVENT_BUS is one
		// final bus.
		MinecraftForge.EVENT_BUS = new EventBus();
		MOD_BUSES.clear();
		// vanilla content registers itself when its holder classes initialise
		Class.forName(MobEffects.class.getName(), true, LOADER);
		Class.forName(Items.class.getName(), true, LOADER);
		List<Class<?>> modClasses = new ArrayList<>();
		for (URL toml : resources("META-INF/mods.toml")) {
			List<String> ids = modIds(toml);
			if (ids.isEmpty())
				continue;
			for (String id : ids) {
				MOD_BUSES.put(id, new EventBus());
				out.println("[load] mod " + id);
			}
			for (String name : classNames(toml)) {
				Class<?> type;
				try {
					type = Class.forName(name, false, LOADER);
				} catch (LinkageError | ClassNotFoundException e) {
					continue;
				}
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				if (subscriber != null) {
					String modId = subscriber.modid().isEmpty() ? ids.get(0) : subscriber.modid();
					ModLoadingContext.activeMod = modId;
					Class.forName(name, true, LOADER);
					boolean modBus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD;
					(modBus ? modBus(modId) : MinecraftForge.EVENT_BUS).register(type);
					out.println("[load] subscriber " + name + " on the " + (modBus ? "mod" : "forge") + " bus");
				}
				if (type.isAnnotationPresent(Mod.class))
					modClasses.add(type);
			}
		}
		Set<String> loaded = new LinkedHashSet<>(MOD_BUSES.keySet());
		loaded.addAll(extraMods);
		ModList.set(loaded);
		Component.LANGUAGE.clear();
		for (String id : MOD_BUSES.keySet())
			for (URL lang : resources("assets/" + id + "/lang/en_us.json"))
				for (Map.Entry<String, JsonElement> e : json(lang).entrySet())
					Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString());
		for (Class<?> type : modClasses) {
			String id = type.getAnnotation(Mod.class).value();
			ModLoadingContext.activeMod = id;
			FMLJavaModLoadingContext.set(modBus(id));
			type.getDeclaredConstructor().newInstance();
		}
		// Posts RegisterEvent for only these three registries, each on every mod bus, unlike
		// Forge, which posts one for every registry it has.
		for (ForgeRegistry<?> registry : List.of(ForgeRegistries.MOB_EFFECTS, ForgeRegistries.POTIONS, ForgeRegistries.ITEMS)) {
			MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
			out.println("[load] " + registry.getName() + " registry: " + registry.getKeys().stream().filter(id -> MOD_BUSES.containsKey(id.namespace()))
					.map(ResourceLocation::toString).collect(Collectors.joining(" ")));
		}
		for (IEventBus bus : MOD_BUSES.values()) {
			RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
			bus.post(capabilities);
			capabilities.registered.forEach(type -> out.println("[load] capability " + type.getName()));
		}
		// Posts common setup on this thread, one mod bus after another, unlike Forge, which
		// dispatches it to mods in parallel on worker threads.
		MOD_BUSES.values().forEach(bus -> bus.post(new FMLCommonSetupEvent()));
	}

	private static List<String> modIds(URL toml) throws IOException {
		try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
			List<? extends UnmodifiableConfig> mods = new TomlParser().parse(reader).get("mods");
			return mods == null ? List.of() : mods.stream().map(m -> m.<String>get("modId")).toList();
		}
	}

	/** The classes beside a mods.toml, in its directory or jar, leaving out the host's own packages. */
	private static List<String> classNames(URL toml) throws IOException {
		List<String> files = new ArrayList<>();
		if (toml.openConnection() instanceof JarURLConnection jar) {
			try (JarFile file = new JarFile(new File(jar.getJarFileURL().toURI()))) {
				file.stream().forEach(e -> files.add(e.getName()));
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
		} else {
			Path root;
			try {
				root = Path.of(toml.toURI()).getParent().getParent();
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
			try (Stream<Path> walk = Files.walk(root)) {
				walk.filter(Files::isRegularFile).forEach(p -> files.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
			}
		}
		return files.stream().filter(f -> f.endsWith(".class") && !f.contains("-"))
				.filter(f -> !f.startsWith("net/minecraft/") && !f.startsWith("net/minecraftforge/") && !f.startsWith("com/mojang/"))
				.map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().toList();
	}

	/** Every copy of a resource on the class path. */
	public static List<URL> resources(String name) {
		try {
			return Collections.list(LOADER.getResources(name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static JsonObject json(URL url) {
		try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
