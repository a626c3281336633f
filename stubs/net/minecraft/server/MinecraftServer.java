// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one world's server with one player, driven by console lines.
package net.minecraft.server;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
	/**
	 * Only this one player exists; Minecraft's server holds any number in its player list and
	 * names their save files by UUID rather than by name.
	 */
	private static final String PLAYER_NAME = "Player";
	public final Path world;
	public final PrintStream out;
	private final LevelData levelData = new LevelData();
	private final Scoreboard scoreboard;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final Commands commands = new Commands();
	private final ServerAdvancementManager advancements;
	private final Map<String, PlayerAdvancements> playerAdvancements = new HashMap<>();
	private ServerPlayer player;
	private Minecraft client;
	private boolean stopped;

	public MinecraftServer(Path world, PrintStream out) {
		this.world = world;
		this.out = out;
		this.scoreboard = new Scoreboard(out);
		this.advancements = new ServerAdvancementManager(out);
	}

	/** Loads the world's levels and configs, registers commands and joins the player. */
	public void start() {
		// Minecraft keeps day time and game rules in level.dat as NBT; here they come from
		// level.json, and a missing file gives day time 0 and no stored rules.
		JsonObject level = readJson(world.resolve("level.json"));
		levelData.dayTime = level.has("dayTime") ? level.get("dayTime").getAsLong() : 0;
		if (level.has("gamerules"))
			level.getAsJsonObject("gamerules").entrySet().forEach(e -> levelData.m_5470_().set(e.getKey(), e.getValue().getAsString()));
		for (String id : List.of("overworld", "the_nether", "the_end")) {
			ResourceKey<Level> key = new ResourceKey<>(ResourceLocation.parse(id));
			// Minecraft stores the nether and the end under DIM-1 and DIM1, and uses
			// dimensions/<namespace>/<path> only for other dimensions.
			Path data = id.equals("overworld") ? world.resolve("data") : world.resolve("dimensions/minecraft/" + id + "/data");
			levels.put(key, new ServerLevel(this, key, levelData, scoreboard, data));
		}
		for (ModConfig config : ModConfig.CONFIGS) {
			config.load(world, out);
			ModLoader.modBus(config.getModId()).post(new ModConfigEvent.Loading(config));
		}
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
		out.println("[start] world " + world);
		// Always joins in the overworld at the constructor's position; unlike Minecraft, position
		// and dimension are neither saved nor restored.
		player = new ServerPlayer(this, levels.get(Level.f_46428_), PLAYER_NAME);
		readPlayer();
		client = new Minecraft(out);
		client.connect(player);
		out.println("[join] " + PLAYER_NAME);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public ServerAdvancementManager m_129889_() {
		return advancements;
	}

	public Commands m_129892_() {
		return commands;
	}

	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	/** The joined player (a new one after each respawn). */
	public ServerPlayer player() {
		return player;
	}

	public PlayerAdvancements advancementsOf(ServerPlayer player) {
		return playerAdvancements.computeIfAbsent(player.m_6302_(), name -> {
			Map<String, List<String>> saved = new HashMap<>();
			readJson(world.resolve("advancements/" + name + ".json")).entrySet()
					.forEach(e -> saved.put(e.getKey(), e.getValue().getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList()));
			return new PlayerAdvancements(out, saved);
		});
	}

	/** Runs one console line; false once the server stopped. */
	public boolean console(String line) {
		String command = line.strip();
		if (stopped) {
			out.println("[error] the server has stopped");
			return false;
		}
		if (command.isEmpty())
			return true;
		String word = command.split("\\s+", 2)[0];
		String arg = command.substring(word.length()).strip();
		try {
			if (command.startsWith("/")) {
				commands.run(player.commandSource(), command.substring(1));
				return true;
			}
			switch (word) {
				case "console" -> commands.run(new CommandSourceStack(CommandSource.f_80164_, new Vec3(0, 64, 0), Vec2.f_82462_, levels.get(Level.f_46428_), 4,
						"Server", Component.m_237113_("Server"), this, null), need(arg, "console COMMAND"));
				case "op" -> {
					player.permissionLevel = 4;
					out.println("[op] " + player.m_6302_());
				}
				case "tick" -> {
					int ticks = arg.isEmpty() ? 1 : Integer.parseInt(arg);
					for (int i = 0; i < ticks; i++)
						tick();
				}
				case "eat" -> eat(need(arg, "eat ITEM"));
				case "drink" -> drink(need(arg, "drink POTION"));
				case "gamerule" -> {
					String[] rule = need(arg, "gamerule NAME VALUE").split("\\s+");
					if (rule.length != 2 || !levelData.m_5470_().set(rule[0], rule[1]))
						throw new IllegalArgumentException("unknown game rule or bad value: " + arg);
					out.println("[gamerule] " + rule[0] + " " + rule[1]);
				}
				case "water" -> {
					BlockPos pos = BlockPos.m_274561_(player.m_20185_(), player.m_20186_() + 2, player.m_20189_());
					player.m_9236_().setBlock(pos, Blocks.f_49990_);
					out.println("[block] " + Blocks.f_49990_ + " " + pos.x() + " " + pos.y() + " " + pos.z());
				}
				case "respawn" -> respawn();
				case "dimension" -> changeDimension(need(arg, "dimension ID"));
				case "reload" -> {
					for (ModConfig config : ModConfig.CONFIGS) {
						config.load(world, out);
						ModLoader.modBus(config.getModId()).post(new ModConfigEvent.Reloading(config));
					}
				}
				case "chat" -> client.openChatAndDraw();
				case "status" -> status();
				case "stop" -> {
					stop();
					return false;
				}
				default -> out.println("[error] unknown console line: " + command);
			}
		} catch (IllegalArgumentException e) {
			out.println("[error] " + e.getMessage());
		} catch (RuntimeException e) {
			out.println("[error] " + e);
			e.printStackTrace();
		}
		return true;
	}

	private static String need(String arg, String usage) {
		if (arg.isEmpty())
			throw new IllegalArgumentException("usage: " + usage);
		return arg;
	}

	private void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (ServerLevel level : levels.values()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
			// Minecraft advances day time only while the doDaylightCycle game rule is true; here
			// it always advances.
			if (level.m_46472_().equals(Level.f_46428_))
				levelData.dayTime++;
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
		player.tickEffects();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	/** An unregistered id of minecraft or of a loaded mod is taken as a food item of that id. */
	private void eat(String id) {
		ResourceLocation location = ResourceLocation.parse(id);
		Item item = ForgeRegistries.ITEMS.getValue(location);
		if (item == null) {
			if (!location.namespace().equals("minecraft") && !ModList.get().isLoaded(location.namespace()))
				throw new IllegalArgumentException("unknown item " + id + " (mod " + location.namespace() + " is not loaded)");
			item = new Item(new Item.Properties().food());
			ForgeRegistries.ITEMS.register(location, item);
		}
		finishUsing(location.toString(), item);
	}

	/** Instantaneous effects act at once, the others are added; then the player finishes using the potion. */
	private void drink(String id) {
		Potion potion = ForgeRegistries.POTIONS.getValue(ResourceLocation.parse(id));
		if (potion == null)
			throw new IllegalArgumentException("unknown potion " + id);
		for (MobEffectInstance effect : potion.getEffects()) {
			if (effect.getEffect().m_8093_())
				effect.getEffect().m_19461_(player, player, player, effect.getAmplifier(), 1.0);
			else
				player.m_7292_(new MobEffectInstance(effect));
		}
		finishUsing(ResourceLocation.parse(id).toString(), Items.POTION);
	}

	/** The server player finishes using the item, then the client's player does. */
	private void finishUsing(String what, Item item) {
		out.println("[use] " + what);
		MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(item)));
		MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(client.f_91074_, new ItemStack(item)));
	}

	/** The player dies and comes back as a new player in the overworld. */
	private void respawn() {
		ServerPlayer original = player;
		original.invalidateCaps();
		// Always back in the overworld; Minecraft uses the player's respawn point when one is set.
		player = new ServerPlayer(this, levels.get(Level.f_46428_), original.m_6302_());
		player.permissionLevel = original.permissionLevel;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, true));
		client.connect(player);
		out.println("[respawn] " + player.m_6302_());
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
	}

	private void changeDimension(String id) {
		ServerLevel to = levels.get(new ResourceKey<Level>(ResourceLocation.parse(id)));
		if (to == null || to == player.m_9236_())
			throw new IllegalArgumentException(to == null ? "unknown dimension " + id : "already in " + id);
		// Coordinates are kept as they are; travel through a Minecraft nether portal divides or
		// multiplies x and z by 8.
		player.moveTo(to, player.m_20185_(), player.m_20186_(), player.m_20189_());
		client.connect(player);
		out.println("[dimension] " + to.m_46472_());
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
	}

	private void status() {
		out.println("[status] " + player.m_6302_() + " in " + player.m_9236_().m_46472_() + ", permission " + player.permissionLevel + ", day time "
				+ levelData.dayTime);
		out.println("[status] saturation " + player.m_36324_().m_38722_());
		player.activeEffects().forEach(effect -> out.println("[status] effect " + effect));
		scoreboard.scores().forEach(score -> out.println("[status] score " + score));
	}

	/** Saves the world: dirty saved data, the player (capabilities, saturation, effects, permission), advancements, game rules and time. */
	public void stop() {
		if (stopped)
			return;
		stopped = true;
		levels.values().forEach(level -> level.m_8895_().save());
		CompoundTag data = new CompoundTag();
		CompoundTag caps = new CompoundTag();
		player.capabilities().forEach((key, provider) -> {
			if (provider instanceof INBTSerializable<?> serializable && serializable.serializeNBT() instanceof CompoundTag tag)
				caps.put(key.toString(), tag);
		});
		data.put("ForgeCaps", caps);
		data.m_128347_("saturation", player.m_36324_().m_38722_());
		// Minecraft keeps operator levels in ops.json, not with the player; here the level is
		// saved and read back with the player data.
		data.m_128347_("permission", player.permissionLevel);
		CompoundTag effects = new CompoundTag();
		for (MobEffectInstance effect : player.activeEffects()) {
			CompoundTag tag = new CompoundTag();
			tag.m_128347_("duration", effect.getDuration());
			tag.m_128347_("amplifier", effect.getAmplifier());
			effects.put(String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(effect.getEffect())), tag);
		}
		data.put("effects", effects);
		// Minecraft writes player data as compressed NBT to playerdata/<uuid>.dat; here it is JSON
		// under the player's name.
		writeJson(world.resolve("playerdata/" + player.m_6302_() + ".json"), data.toJson());
		JsonObject done = new JsonObject();
		advancementsOf(player).toSave().forEach((id, criteria) -> {
			JsonArray array = new JsonArray();
			criteria.forEach(array::add);
			done.add(id, array);
		});
		// Minecraft also writes advancements/<uuid>.json, but with a time stamp per criterion
		// rather than a list of names.
		writeJson(world.resolve("advancements/" + player.m_6302_() + ".json"), done);
		JsonObject level = new JsonObject();
		level.addProperty("dayTime", levelData.dayTime);
		JsonObject rules = new JsonObject();
		levelData.m_5470_().values().forEach((name, value) -> rules.addProperty(name, value.toString()));
		level.add("gamerules", rules);
		writeJson(world.resolve("level.json"), level);
		out.println("[stop] world saved");
	}

	/** Reads the player's saved data back, if any. */
	@SuppressWarnings("unchecked")
	private void readPlayer() {
		Path file = world.resolve("playerdata/" + player.m_6302_() + ".json");
		if (!Files.exists(file))
			return;
		CompoundTag data = CompoundTag.fromJson(readJson(file));
		CompoundTag caps = data.getCompound("ForgeCaps");
		player.capabilities().forEach((key, provider) -> {
			if (provider instanceof INBTSerializable<?> serializable && caps.keys().contains(key.toString()))
				((INBTSerializable<CompoundTag>) serializable).deserializeNBT(caps.getCompound(key.toString()));
		});
		player.m_36324_().m_38717_((float) data.m_128459_("saturation"));
		player.permissionLevel = (int) data.m_128459_("permission");
		CompoundTag effects = data.getCompound("effects");
		for (String id : effects.keys()) {
			MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse(id));
			CompoundTag tag = effects.getCompound(id);
			if (effect != null)
				player.restoreEffect(new MobEffectInstance(effect, (int) tag.m_128459_("duration"), (int) tag.m_128459_("amplifier"), false, true));
		}
		out.println("[load] " + world.relativize(file));
	}

	private static JsonObject readJson(Path file) {
		try {
			return Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void writeJson(Path file, JsonObject json) {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		out.println("[save] " + world.relativize(file));
	}
}
