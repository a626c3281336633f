/*
 * Stores the cravings mod's variables in three places and keeps clients matched to the server.
 * Per-player values live in a PlayerVariables capability attached to each real player. Map-wide
 * values live in one MapVariables saved-data object kept in the overworld, and per-dimension
 * values live in WorldVariables. Server code changes a field and calls markSyncDirty; the
 * end-of-tick handlers then send a sync packet and clear the flag, while the login, respawn and
 * dimension-change handlers push full copies every time. On the client, packets are copied into
 * the static clientSide instances or into the local player's capability, and both message types
 * must be registered in common setup before any of these sends happen.
 */
package net.zalritia.cravings.network;

import java.util.function.Supplier;

import net.zalritia.cravings.CravingsMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Only the two init methods listen on the mod bus; the nested handler classes carry their own
 * subscriber annotation without a bus, so they listen on the game event bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CravingsModVariables {
	/**
	 * Registers each message class with its encoder, decoder and handler. The login handlers below
	 * send these types as soon as a player joins, so this registration has to be in place first.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		CravingsMod.addNetworkMessage(SavedDataSyncMessage.class, SavedDataSyncMessage::buffer, SavedDataSyncMessage::new, SavedDataSyncMessage::handleData);
		CravingsMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * Registers PlayerVariables as a capability type so that PLAYER_VARIABLES can resolve and the
	 * provider can attach it to players.
	 */
	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	/**
	 * Server-side sync handlers. Each one checks for ServerPlayer or ServerLevel, so none of them
	 * acts on the client's copy of an entity or level.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		/**
		 * Sends the whole variable set on join, whatever the dirty flag says, so the client's
		 * freshly attached default capability is overwritten with the server's values.
		 */
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
		}

		/**
		 * The respawned player received its values in clonePlayer without the dirty flag being
		 * raised, so this unconditional push is what brings the client up to date after respawn.
		 */
		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
		}

		/**
		 * Repeats the full push on a dimension change, independent of any pending dirty flag.
		 */
		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
		}

		/**
		 * Runs once per player per tick, in the END phase so that changes made earlier in the same
		 * tick are included. Any number of markSyncDirty calls within one tick collapse into a
		 * single packet.
		 */
		@SubscribeEvent
		public static void onPlayerTickUpdateSyncPlayerVariables(TickEvent.PlayerTickEvent event) {
			if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> {
					if (capability._syncDirty) {
						CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability));
						// The flag is cleared only after the send is issued, so a change marked
						// later in this tick is picked up by the next tick's check.
						capability._syncDirty = false;
					}
				});
			}
		}

		/**
		 * Copies every persisted field from the old player to the new one on every clone, whether
		 * or not it was a death. _syncDirty is not copied, so the clone starts clean and relies on
		 * the respawn handler to sync. A field added to PlayerVariables must also be added here,
		 * as well as in serializeNBT and deserializeNBT, or it resets to its default on respawn.
		 */
		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// the old player's capabilities are invalidated on death; revive so they can still be read
			event.getOriginal().revive();
			// Both lookups must succeed. If either player has no capability, for example a
			// FakePlayer, nothing is copied and the new player keeps its defaults.
			event.getOriginal().getCapability(PLAYER_VARIABLES).ifPresent(original -> event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(clone -> {
				clone.chat_reminder_toggle = original.chat_reminder_toggle;
				clone.craving_decider_random = original.craving_decider_random;
				clone.craving_elapsed_ticks = original.craving_elapsed_ticks;
				clone.cravings_done = original.cravings_done;
				clone.cravings_in_a_row = original.cravings_in_a_row;
				clone.current_craving = original.current_craving;
				clone.current_craving_weight = original.current_craving_weight;
				clone.deciding_craving = original.deciding_craving;
				clone.effect_reminder_toggle = original.effect_reminder_toggle;
				clone.fancy_done = original.fancy_done;
				clone.Fancy_inarow = original.Fancy_inarow;
				clone.fishy_adv = original.fishy_adv;
				clone.fishy_done = original.fishy_done;
				clone.gross_done = original.gross_done;
				clone.healthy_done = original.healthy_done;
				clone.hearty_done = original.hearty_done;
				clone.meaty_done = original.meaty_done;
				clone.NoSelfControl_unlockable = original.NoSelfControl_unlockable;
				clone.previous_craving = original.previous_craving;
				clone.raw_done = original.raw_done;
				clone.Raw_satisifes = original.Raw_satisifes;
				clone.reapply_timer = original.reapply_timer;
				clone.satisfy_animation_toggle = original.satisfy_animation_toggle;
				clone.sweet_done = original.sweet_done;
				clone.usedItemID = original.usedItemID;
				clone.variable_satisfied = original.variable_satisfied;
				clone.palate_cleansing = original.palate_cleansing;
				clone.upset_stomach_active = original.upset_stomach_active;
				clone.upset_stomach_current = original.upset_stomach_current;
				if (!event.isWasDeath()) {
				}
			}));
		}

		/**
		 * Sends map-wide data as type 0 and the player's current dimension data as type 1, to the
		 * joining player only. This is a separate listener from the player-variable push above.
		 */
		@SubscribeEvent
		public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				// MapVariables.get resolves to the overworld store whatever level it is given, so
				// every joining player receives the same map data.
				SavedData mapdata = MapVariables.get(player.m_9236_());
				SavedData worlddata = WorldVariables.get(player.m_9236_());
				if (mapdata != null)
					CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SavedDataSyncMessage(0, mapdata));
				if (worlddata != null)
					CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SavedDataSyncMessage(1, worlddata));
			}
		}

		/**
		 * Only WorldVariables is re-sent here. Map data is identical in every dimension, while
		 * world data comes from the new dimension's own storage.
		 */
		@SubscribeEvent
		public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				SavedData worlddata = WorldVariables.get(player.m_9236_());
				if (worlddata != null)
					CravingsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SavedDataSyncMessage(1, worlddata));
			}
		}

		/**
		 * Runs for every server level at the end of each tick. World data goes only to players in
		 * that level's dimension, addressed by the level's dimension key, while map data goes to
		 * every connected player.
		 */
		@SubscribeEvent
		public static void onWorldTick(TickEvent.LevelTickEvent event) {
			if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
				WorldVariables worldVariables = WorldVariables.get(level);
				if (worldVariables._syncDirty) {
					CravingsMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(level::m_46472_), new SavedDataSyncMessage(1, worldVariables));
					worldVariables._syncDirty = false;
				}
				// Every level gets back the single overworld instance here. The first level to
				// tick after a change sends it and clears the flag, and the later levels in that
				// tick see it clean and send nothing.
				MapVariables mapVariables = MapVariables.get(level);
				if (mapVariables._syncDirty) {
					CravingsMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SavedDataSyncMessage(0, mapVariables));
					mapVariables._syncDirty = false;
				}
			}
		}
	}

	/**
	 * Per-dimension saved data, stored under DATA_NAME in each level's own storage. It declares no
	 * fields, so read leaves it unchanged, saving returns the given tag as is, and its sync
	 * packets carry an empty tag.
	 */
	public static class WorldVariables extends SavedData {
		public static final String DATA_NAME = "cravings_worldvars";
		/**
		 * Package-private flag that onWorldTick reads and clears. It is not written to NBT.
		 */
		boolean _syncDirty = false;

		/**
		 * Builds a fresh instance and fills it from a stored tag. get passes it to the storage for
		 * the case where a saved entry exists.
		 */
		public static WorldVariables load(CompoundTag tag) {
			WorldVariables data = new WorldVariables();
			data.read(tag);
			return data;
		}

		public void read(CompoundTag nbt) {
		}

		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			return nbt;
		}

		/**
		 * Call this after a server-side change. It calls m_77762_ and raises _syncDirty, so
		 * onWorldTick sends the data to that dimension's players on the next level tick.
		 */
		public void markSyncDirty() {
			m_77762_();
			_syncDirty = true;
		}

		/**
		 * The single client copy, shared by all dimensions on the client. handleData reads into
		 * this same object rather than replacing it, so references held elsewhere keep seeing
		 * updates; it holds whatever the last type-1 packet carried.
		 */
		static WorldVariables clientSide = new WorldVariables();

		/**
		 * On a ServerLevel this returns that level's stored instance, created with the no-arg
		 * constructor when none is stored. Any other accessor, including the client level, gets
		 * clientSide, so server code must pass a ServerLevel or it will read and change the client
		 * copy.
		 */
		public static WorldVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel level) {
				return level.m_8895_().m_164861_(e -> load(e), WorldVariables::new, DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}

	/**
	 * Map-wide settings read by the craving logic on both sides. The fields are public and changed
	 * directly, so every edit on the server must be followed by markSyncDirty to reach clients.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "cravings_mapvars";
		boolean _syncDirty = false;
		public double blindness_duration = 0;
		/**
		 * The default of 12000, like the true toggles and upset_stomach_duration's 3000, applies
		 * only to a newly constructed instance. Once read runs, every field is overwritten from
		 * the tag.
		 */
		public double craving_set_interval = 12000;
		public double enabled_cravings_total_weight = 0;
		public boolean fancy_craving_toggle = true;
		public double fancy_craving_weight = 0;
		public double fancy_nvision_duration = 0;
		public double fancy_saturation_amount = 0;
		public double fancy_xp_amount = 0;
		public boolean FD_toggle = false;
		public boolean fishy_craving_toggle = true;
		public double fishy_craving_weight = 0;
		public double fishy_saturation_amount = 0;
		public double fishy_wbreathing_duration = 0;
		public double fishy_xp_amount = 0;
		public boolean gross_craving_toggle = true;
		public double gross_craving_weight = 0;
		public double gross_resistance_duration = 0;
		public double gross_resistance_level = 0;
		public double gross_saturation_amount = 0;
		public double gross_xp_amount = 0;
		public boolean healthy_craving_toggle = true;
		public double healthy_craving_weight = 0;
		public double healthy_haste_duration = 0;
		public double healthy_haste_level = 0;
		public double healthy_saturation_amount = 0;
		public double healthy_xp_amount = 0;
		public boolean hearty_craving_toggle = true;
		public double hearty_craving_weight = 0;
		public double hearty_hboost_duration = 0;
		public double hearty_hboost_level = 0;
		public double hearty_saturation_amount = 0;
		public double hearty_xp_amount = 0;
		public double hunger_duration = 0;
		public double hunger_hearty_duration = 0;
		public double hunger_hearty_level = 0;
		public double hunger_level = 0;
		public double luck_duration = 0;
		public double luck_level = 0;
		public boolean meaty_craving_toggle = true;
		public double meaty_craving_weight = 0;
		public double meaty_saturation_amount = 0;
		public double meaty_strength_duration = 0;
		public double meaty_strength_level = 0;
		public double meaty_xp_amount = 0;
		public double mining_fatigue_duration = 0;
		public double mining_fatigue_level = 0;
		public double nausea_duration = 0;
		public boolean particles_toggle = true;
		public boolean raw_craving_toggle = true;
		public double raw_craving_weight = 0;
		public double raw_nausea_duration = 0;
		public double raw_saturation_amount = 0;
		public double raw_xp_amount = 0;
		public double saturation_loss = 0;
		public double slowness_duration = 0;
		public double slowness_level = 0;
		public boolean sweet_craving_toggle = true;
		public double sweet_craving_weight = 0;
		public double sweet_saturation_amount = 0;
		public double sweet_speed_duration = 0;
		public double sweet_speed_level = 0;
		public double sweet_xp_amount = 0;
		public double weakness_duration = 0;
		public double weakness_level = 0;
		public double streak_amount = 0;
		public double bonus_xp = 0;
		public double bonus_saturation = 0;
		public double bonus_level = 0;
		public double bonus_duration = 0;
		public boolean upset_stomach_toggle = true;
		public double upset_stomach_duration = 3000;
		public boolean craving_timers = true;

		/**
		 * Used by get when the overworld storage already holds an entry. The constructor's
		 * defaults are then replaced by read.
		 */
		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.read(tag);
			return data;
		}

		/**
		 * Assigns every field from the tag key of the same name. Saving to disk and sync packets
		 * both round-trip through this method and m_7176_, so a key renamed on only one side
		 * breaks both.
		 */
		public void read(CompoundTag nbt) {
			blindness_duration = nbt.m_128459_("blindness_duration");
			craving_set_interval = nbt.m_128459_("craving_set_interval");
			enabled_cravings_total_weight = nbt.m_128459_("enabled_cravings_total_weight");
			fancy_craving_toggle = nbt.m_128471_("fancy_craving_toggle");
			fancy_craving_weight = nbt.m_128459_("fancy_craving_weight");
			fancy_nvision_duration = nbt.m_128459_("fancy_nvision_duration");
			fancy_saturation_amount = nbt.m_128459_("fancy_saturation_amount");
			fancy_xp_amount = nbt.m_128459_("fancy_xp_amount");
			FD_toggle = nbt.m_128471_("FD_toggle");
			fishy_craving_toggle = nbt.m_128471_("fishy_craving_toggle");
			fishy_craving_weight = nbt.m_128459_("fishy_craving_weight");
			fishy_saturation_amount = nbt.m_128459_("fishy_saturation_amount");
			fishy_wbreathing_duration = nbt.m_128459_("fishy_wbreathing_duration");
			fishy_xp_amount = nbt.m_128459_("fishy_xp_amount");
			gross_craving_toggle = nbt.m_128471_("gross_craving_toggle");
			gross_craving_weight = nbt.m_128459_("gross_craving_weight");
			gross_resistance_duration = nbt.m_128459_("gross_resistance_duration");
			gross_resistance_level = nbt.m_128459_("gross_resistance_level");
			gross_saturation_amount = nbt.m_128459_("gross_saturation_amount");
			gross_xp_amount = nbt.m_128459_("gross_xp_amount");
			healthy_craving_toggle = nbt.m_128471_("healthy_craving_toggle");
			healthy_craving_weight = nbt.m_128459_("healthy_craving_weight");
			healthy_haste_duration = nbt.m_128459_("healthy_haste_duration");
			healthy_haste_level = nbt.m_128459_("healthy_haste_level");
			healthy_saturation_amount = nbt.m_128459_("healthy_saturation_amount");
			healthy_xp_amount = nbt.m_128459_("healthy_xp_amount");
			hearty_craving_toggle = nbt.m_128471_("hearty_craving_toggle");
			hearty_craving_weight = nbt.m_128459_("hearty_craving_weight");
			hearty_hboost_duration = nbt.m_128459_("hearty_hboost_duration");
			hearty_hboost_level = nbt.m_128459_("hearty_hboost_level");
			hearty_saturation_amount = nbt.m_128459_("hearty_saturation_amount");
			hearty_xp_amount = nbt.m_128459_("hearty_xp_amount");
			hunger_duration = nbt.m_128459_("hunger_duration");
			hunger_hearty_duration = nbt.m_128459_("hunger_hearty_duration");
			hunger_hearty_level = nbt.m_128459_("hunger_hearty_level");
			hunger_level = nbt.m_128459_("hunger_level");
			luck_duration = nbt.m_128459_("luck_duration");
			luck_level = nbt.m_128459_("luck_level");
			meaty_craving_toggle = nbt.m_128471_("meaty_craving_toggle");
			meaty_craving_weight = nbt.m_128459_("meaty_craving_weight");
			meaty_saturation_amount = nbt.m_128459_("meaty_saturation_amount");
			meaty_strength_duration = nbt.m_128459_("meaty_strength_duration");
			meaty_strength_level = nbt.m_128459_("meaty_strength_level");
			meaty_xp_amount = nbt.m_128459_("meaty_xp_amount");
			mining_fatigue_duration = nbt.m_128459_("mining_fatigue_duration");
			mining_fatigue_level = nbt.m_128459_("mining_fatigue_level");
			nausea_duration = nbt.m_128459_("nausea_duration");
			particles_toggle = nbt.m_128471_("particles_toggle");
			raw_craving_toggle = nbt.m_128471_("raw_craving_toggle");
			raw_craving_weight = nbt.m_128459_("raw_craving_weight");
			raw_nausea_duration = nbt.m_128459_("raw_nausea_duration");
			raw_saturation_amount = nbt.m_128459_("raw_saturation_amount");
			raw_xp_amount = nbt.m_128459_("raw_xp_amount");
			saturation_loss = nbt.m_128459_("saturation_loss");
			slowness_duration = nbt.m_128459_("slowness_duration");
			slowness_level = nbt.m_128459_("slowness_level");
			sweet_craving_toggle = nbt.m_128471_("sweet_craving_toggle");
			sweet_craving_weight = nbt.m_128459_("sweet_craving_weight");
			sweet_saturation_amount = nbt.m_128459_("sweet_saturation_amount");
			sweet_speed_duration = nbt.m_128459_("sweet_speed_duration");
			sweet_speed_level = nbt.m_128459_("sweet_speed_level");
			sweet_xp_amount = nbt.m_128459_("sweet_xp_amount");
			weakness_duration = nbt.m_128459_("weakness_duration");
			weakness_level = nbt.m_128459_("weakness_level");
			streak_amount = nbt.m_128459_("streak_amount");
			bonus_xp = nbt.m_128459_("bonus_xp");
			bonus_saturation = nbt.m_128459_("bonus_saturation");
			bonus_level = nbt.m_128459_("bonus_level");
			bonus_duration = nbt.m_128459_("bonus_duration");
			upset_stomach_toggle = nbt.m_128471_("upset_stomach_toggle");
			upset_stomach_duration = nbt.m_128459_("upset_stomach_duration");
			craving_timers = nbt.m_128471_("craving_timers");
		}

		/**
		 * Writes every field under the same key that read uses. handleData also calls this to turn
		 * a received object back into a tag, so it must stay in step with read.
		 */
		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			nbt.m_128347_("blindness_duration", blindness_duration);
			nbt.m_128347_("craving_set_interval", craving_set_interval);
			nbt.m_128347_("enabled_cravings_total_weight", enabled_cravings_total_weight);
			nbt.m_128379_("fancy_craving_toggle", fancy_craving_toggle);
			nbt.m_128347_("fancy_craving_weight", fancy_craving_weight);
			nbt.m_128347_("fancy_nvision_duration", fancy_nvision_duration);
			nbt.m_128347_("fancy_saturation_amount", fancy_saturation_amount);
			nbt.m_128347_("fancy_xp_amount", fancy_xp_amount);
			nbt.m_128379_("FD_toggle", FD_toggle);
			nbt.m_128379_("fishy_craving_toggle", fishy_craving_toggle);
			nbt.m_128347_("fishy_craving_weight", fishy_craving_weight);
			nbt.m_128347_("fishy_saturation_amount", fishy_saturation_amount);
			nbt.m_128347_("fishy_wbreathing_duration", fishy_wbreathing_duration);
			nbt.m_128347_("fishy_xp_amount", fishy_xp_amount);
			nbt.m_128379_("gross_craving_toggle", gross_craving_toggle);
			nbt.m_128347_("gross_craving_weight", gross_craving_weight);
			nbt.m_128347_("gross_resistance_duration", gross_resistance_duration);
			nbt.m_128347_("gross_resistance_level", gross_resistance_level);
			nbt.m_128347_("gross_saturation_amount", gross_saturation_amount);
			nbt.m_128347_("gross_xp_amount", gross_xp_amount);
			nbt.m_128379_("healthy_craving_toggle", healthy_craving_toggle);
			nbt.m_128347_("healthy_craving_weight", healthy_craving_weight);
			nbt.m_128347_("healthy_haste_duration", healthy_haste_duration);
			nbt.m_128347_("healthy_haste_level", healthy_haste_level);
			nbt.m_128347_("healthy_saturation_amount", healthy_saturation_amount);
			nbt.m_128347_("healthy_xp_amount", healthy_xp_amount);
			nbt.m_128379_("hearty_craving_toggle", hearty_craving_toggle);
			nbt.m_128347_("hearty_craving_weight", hearty_craving_weight);
			nbt.m_128347_("hearty_hboost_duration", hearty_hboost_duration);
			nbt.m_128347_("hearty_hboost_level", hearty_hboost_level);
			nbt.m_128347_("hearty_saturation_amount", hearty_saturation_amount);
			nbt.m_128347_("hearty_xp_amount", hearty_xp_amount);
			nbt.m_128347_("hunger_duration", hunger_duration);
			nbt.m_128347_("hunger_hearty_duration", hunger_hearty_duration);
			nbt.m_128347_("hunger_hearty_level", hunger_hearty_level);
			nbt.m_128347_("hunger_level", hunger_level);
			nbt.m_128347_("luck_duration", luck_duration);
			nbt.m_128347_("luck_level", luck_level);
			nbt.m_128379_("meaty_craving_toggle", meaty_craving_toggle);
			nbt.m_128347_("meaty_craving_weight", meaty_craving_weight);
			nbt.m_128347_("meaty_saturation_amount", meaty_saturation_amount);
			nbt.m_128347_("meaty_strength_duration", meaty_strength_duration);
			nbt.m_128347_("meaty_strength_level", meaty_strength_level);
			nbt.m_128347_("meaty_xp_amount", meaty_xp_amount);
			nbt.m_128347_("mining_fatigue_duration", mining_fatigue_duration);
			nbt.m_128347_("mining_fatigue_level", mining_fatigue_level);
			nbt.m_128347_("nausea_duration", nausea_duration);
			nbt.m_128379_("particles_toggle", particles_toggle);
			nbt.m_128379_("raw_craving_toggle", raw_craving_toggle);
			nbt.m_128347_("raw_craving_weight", raw_craving_weight);
			nbt.m_128347_("raw_nausea_duration", raw_nausea_duration);
			nbt.m_128347_("raw_saturation_amount", raw_saturation_amount);
			nbt.m_128347_("raw_xp_amount", raw_xp_amount);
			nbt.m_128347_("saturation_loss", saturation_loss);
			nbt.m_128347_("slowness_duration", slowness_duration);
			nbt.m_128347_("slowness_level", slowness_level);
			nbt.m_128379_("sweet_craving_toggle", sweet_craving_toggle);
			nbt.m_128347_("sweet_craving_weight", sweet_craving_weight);
			nbt.m_128347_("sweet_saturation_amount", sweet_saturation_amount);
			nbt.m_128347_("sweet_speed_duration", sweet_speed_duration);
			nbt.m_128347_("sweet_speed_level", sweet_speed_level);
			nbt.m_128347_("sweet_xp_amount", sweet_xp_amount);
			nbt.m_128347_("weakness_duration", weakness_duration);
			nbt.m_128347_("weakness_level", weakness_level);
			nbt.m_128347_("streak_amount", streak_amount);
			nbt.m_128347_("bonus_xp", bonus_xp);
			nbt.m_128347_("bonus_saturation", bonus_saturation);
			nbt.m_128347_("bonus_level", bonus_level);
			nbt.m_128347_("bonus_duration", bonus_duration);
			nbt.m_128379_("upset_stomach_toggle", upset_stomach_toggle);
			nbt.m_128347_("upset_stomach_duration", upset_stomach_duration);
			nbt.m_128379_("craving_timers", craving_timers);
			return nbt;
		}

		/**
		 * Calls m_77762_ and raises _syncDirty; on the next level tick onWorldTick broadcasts the
		 * data to all players, not just to one dimension.
		 */
		public void markSyncDirty() {
			m_77762_();
			_syncDirty = true;
		}

		/**
		 * Client copy that type-0 packets read into; it is kept as the same object for the whole
		 * session.
		 */
		static MapVariables clientSide = new MapVariables();

		/**
		 * Tests for ServerLevelAccessor rather than ServerLevel, so any server-side accessor
		 * reaches the shared overworld store. Only non-server accessors get clientSide.
		 */
		public static MapVariables get(LevelAccessor world) {
			// map-wide data is always stored in the overworld's data storage
			if (world instanceof ServerLevelAccessor serverLevel) {
				return serverLevel.m_6018_().m_7654_().m_129880_(Level.f_46428_).m_8895_().m_164861_(e -> load(e), MapVariables::new, DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}

	/**
	 * Carries one saved-data object as an int type followed by its NBT. On the sending side it
	 * holds the live object; the decoding constructor builds a separate copy on the receiving
	 * side.
	 */
	public static class SavedDataSyncMessage {
		// 0 = MapVariables, anything else = WorldVariables
		private final int dataType;
		private final SavedData data;

		public SavedDataSyncMessage(int dataType, SavedData data) {
			this.dataType = dataType;
			this.data = data;
		}

		/**
		 * Reads in the same order buffer writes: the type int first, then the tag. When the tag is
		 * null, data stays null and handleData ignores the message.
		 */
		public SavedDataSyncMessage(FriendlyByteBuf buffer) {
			int dataType = buffer.readInt();
			CompoundTag nbt = buffer.m_130260_();
			SavedData data = null;
			if (nbt != null) {
				data = dataType == 0 ? new MapVariables() : new WorldVariables();
				if (data instanceof MapVariables mapVariables)
					mapVariables.read(nbt);
				else if (data instanceof WorldVariables worldVariables)
					worldVariables.read(nbt);
			}
			this.dataType = dataType;
			this.data = data;
		}

		/**
		 * Writes the type, then the tag that m_7176_ fills from a fresh CompoundTag. When data is
		 * null only the type is written.
		 */
		public static void buffer(SavedDataSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeInt(message.dataType);
			if (message.data != null)
				buffer.m_130079_(message.data.m_7176_(new CompoundTag()));
		}

		/**
		 * The copy runs through enqueueWork, so it happens on the game thread and not on the
		 * network thread. It only acts on the client: a packet that reaches the server is marked
		 * handled and does nothing. The message's object is saved back to a tag and read into the
		 * existing clientSide instance, so that instance keeps its identity.
		 */
		public static void handleData(SavedDataSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				if (!context.getDirection().getReceptionSide().isServer() && message.data != null) {
					if (message.dataType == 0)
						MapVariables.clientSide.read(message.data.m_7176_(new CompoundTag()));
					else
						WorldVariables.clientSide.read(message.data.m_7176_(new CompoundTag()));
				}
			});
			// Marks the packet handled right away, independent of when the queued work runs.
			context.setPacketHandled(true);
		}
	}

	/**
	 * Capability key derived from the token's generic type. getCapability compares against it by
	 * identity, and every lookup in this class goes through it.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	/**
	 * One provider, and so one PlayerVariables, per player entity. It both answers capability
	 * lookups and serializes those values with the player.
	 */
	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
		/**
		 * Attaches to every Player on either side but skips FakePlayer, so fake players have no
		 * capability and ifPresent lookups on them do nothing.
		 */
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(ResourceLocation.fromNamespaceAndPath("cravings", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * The LazyOptional always yields this same playerVariables object, so edits made through
		 * any lookup land in the instance that gets saved.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored. Any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			return playerVariables.serializeNBT();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			playerVariables.deserializeNBT(nbt);
		}
	}

	/**
	 * Per-player values saved with the player and synced only to that player's client. Every field
	 * except _syncDirty is written by serializeNBT and copied in clonePlayer.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		boolean _syncDirty = false;
		public boolean chat_reminder_toggle = false;
		public double craving_decider_random = 0;
		public double craving_elapsed_ticks = 0;
		public double cravings_done = 0;
		public double cravings_in_a_row = 0;
		public String current_craving = "None";
		public double current_craving_weight = 0;
		public boolean deciding_craving = false;
		public boolean effect_reminder_toggle = false;
		public boolean fancy_done = false;
		public double Fancy_inarow = 0;
		public boolean fishy_adv = false;
		public boolean fishy_done = false;
		public boolean gross_done = false;
		public boolean healthy_done = false;
		public boolean hearty_done = false;
		public boolean meaty_done = false;
		public boolean NoSelfControl_unlockable = false;
		/**
		 * These default strings include literal quote characters, like satisfy_animation_toggle
		 * and usedItemID below. current_craving's default "None" has none, so code that compares
		 * these strings has to match the exact form stored.
		 */
		public String previous_craving = "\"\"";
		public boolean raw_done = false;
		public double Raw_satisifes = 0;
		public double reapply_timer = 0;
		public String satisfy_animation_toggle = "\"Minimal\"";
		public boolean sweet_done = false;
		public String usedItemID = "\"None\"";
		public boolean variable_satisfied = false;
		public boolean palate_cleansing = false;
		public boolean upset_stomach_active = false;
		public double upset_stomach_current = 0;

		/**
		 * Serves both for saving with the player and as the body of PlayerVariablesSyncMessage.
		 * _syncDirty is left out, so a received or reloaded copy always starts clean.
		 */
		@Override
		public CompoundTag serializeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128379_("chat_reminder_toggle", chat_reminder_toggle);
			nbt.m_128347_("craving_decider_random", craving_decider_random);
			nbt.m_128347_("craving_elapsed_ticks", craving_elapsed_ticks);
			nbt.m_128347_("cravings_done", cravings_done);
			nbt.m_128347_("cravings_in_a_row", cravings_in_a_row);
			nbt.m_128359_("current_craving", current_craving);
			nbt.m_128347_("current_craving_weight", current_craving_weight);
			nbt.m_128379_("deciding_craving", deciding_craving);
			nbt.m_128379_("effect_reminder_toggle", effect_reminder_toggle);
			nbt.m_128379_("fancy_done", fancy_done);
			nbt.m_128347_("Fancy_inarow", Fancy_inarow);
			nbt.m_128379_("fishy_adv", fishy_adv);
			nbt.m_128379_("fishy_done", fishy_done);
			nbt.m_128379_("gross_done", gross_done);
			nbt.m_128379_("healthy_done", healthy_done);
			nbt.m_128379_("hearty_done", hearty_done);
			nbt.m_128379_("meaty_done", meaty_done);
			nbt.m_128379_("NoSelfControl_unlockable", NoSelfControl_unlockable);
			nbt.m_128359_("previous_craving", previous_craving);
			nbt.m_128379_("raw_done", raw_done);
			nbt.m_128347_("Raw_satisifes", Raw_satisifes);
			nbt.m_128347_("reapply_timer", reapply_timer);
			nbt.m_128359_("satisfy_animation_toggle", satisfy_animation_toggle);
			nbt.m_128379_("sweet_done", sweet_done);
			nbt.m_128359_("usedItemID", usedItemID);
			nbt.m_128379_("variable_satisfied", variable_satisfied);
			nbt.m_128379_("palate_cleansing", palate_cleansing);
			nbt.m_128379_("upset_stomach_active", upset_stomach_active);
			nbt.m_128347_("upset_stomach_current", upset_stomach_current);
			return nbt;
		}

		/**
		 * Overwrites every field from the tag, using the keys serializeNBT writes. The client
		 * handler calls it to copy server values into the existing capability.
		 */
		@Override
		public void deserializeNBT(CompoundTag nbt) {
			chat_reminder_toggle = nbt.m_128471_("chat_reminder_toggle");
			craving_decider_random = nbt.m_128459_("craving_decider_random");
			craving_elapsed_ticks = nbt.m_128459_("craving_elapsed_ticks");
			cravings_done = nbt.m_128459_("cravings_done");
			cravings_in_a_row = nbt.m_128459_("cravings_in_a_row");
			current_craving = nbt.m_128461_("current_craving");
			current_craving_weight = nbt.m_128459_("current_craving_weight");
			deciding_craving = nbt.m_128471_("deciding_craving");
			effect_reminder_toggle = nbt.m_128471_("effect_reminder_toggle");
			fancy_done = nbt.m_128471_("fancy_done");
			Fancy_inarow = nbt.m_128459_("Fancy_inarow");
			fishy_adv = nbt.m_128471_("fishy_adv");
			fishy_done = nbt.m_128471_("fishy_done");
			gross_done = nbt.m_128471_("gross_done");
			healthy_done = nbt.m_128471_("healthy_done");
			hearty_done = nbt.m_128471_("hearty_done");
			meaty_done = nbt.m_128471_("meaty_done");
			NoSelfControl_unlockable = nbt.m_128471_("NoSelfControl_unlockable");
			previous_craving = nbt.m_128461_("previous_craving");
			raw_done = nbt.m_128471_("raw_done");
			Raw_satisifes = nbt.m_128459_("Raw_satisifes");
			reapply_timer = nbt.m_128459_("reapply_timer");
			satisfy_animation_toggle = nbt.m_128461_("satisfy_animation_toggle");
			sweet_done = nbt.m_128471_("sweet_done");
			usedItemID = nbt.m_128461_("usedItemID");
			variable_satisfied = nbt.m_128471_("variable_satisfied");
			palate_cleansing = nbt.m_128471_("palate_cleansing");
			upset_stomach_active = nbt.m_128471_("upset_stomach_active");
			upset_stomach_current = nbt.m_128459_("upset_stomach_current");
		}

		/**
		 * Only raises the flag. onPlayerTickUpdateSyncPlayerVariables sends the values at the end
		 * of that player's tick and clears it. A change made without this call reaches the client
		 * only at the next login, respawn or dimension-change push.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	/**
	 * Holds the sender's live capability object on the server. The decoding constructor builds a
	 * separate instance on the receiving side.
	 */
	public static record PlayerVariablesSyncMessage(PlayerVariables data) {
		/**
		 * Starts from a default PlayerVariables, then overwrites every field from the received
		 * tag.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this(new PlayerVariables());
			data.deserializeNBT(buffer.m_130260_());
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130079_(message.data.serializeNBT());
		}

		/**
		 * On the client this copies into the local player's existing capability by serializing the
		 * message data and deserializing it there, so the attached object is kept rather than
		 * replaced. Received on the server, it only marks the packet handled.
		 */
		public static void handleData(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				if (!context.getDirection().getReceptionSide().isServer() && message.data != null) {
					Player entity = Minecraft.m_91087_().f_91074_;
					entity.getCapability(PLAYER_VARIABLES).ifPresent(capability -> capability.deserializeNBT(message.data.serializeNBT()));
				}
			});
			// Marks the packet handled at once, independent of when the queued copy runs.
			context.setPacketHandled(true);
		}
	}
}
