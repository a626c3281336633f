// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: whom a message goes to.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
	/** The one player whose client this is. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((client, player) -> client.connection() == player);
	/** Every player in that dimension. */
	public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(
			(client, dimension) -> client.connection().m_9236_().m_46472_().equals(dimension));
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>((client, nothing) -> true);
	private final BiPredicate<Minecraft, T> reaches;

	private PacketDistributor(BiPredicate<Minecraft, T> reaches) {
		this.reaches = reaches;
	}

	public PacketTarget with(Supplier<T> argument) {
		return new PacketTarget(this, argument);
	}

	public PacketTarget noArg() {
		return new PacketTarget(this, () -> null);
	}

	public static class PacketTarget {
		private final PacketDistributor<?> distributor;
		private final Supplier<?> argument;

		PacketTarget(PacketDistributor<?> distributor, Supplier<?> argument) {
			this.distributor = distributor;
			this.argument = argument;
		}

		/** Whether the in-process client, if connected, is among the receivers. */
		@SuppressWarnings("unchecked")
		public boolean reachesClient() {
			// Checks only the one in-process client, unlike Forge, which sends the packet over
			// each matching player's connection.
			Minecraft client = Minecraft.m_91087_();
			return client != null && client.connection() != null && ((BiPredicate<Minecraft, Object>) distributor.reaches).test(client, argument.get());
		}
	}
}
