// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: encodes a message to bytes, decodes it and hands it to the client's handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private record Codec<T>(int id, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> handler) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	/** A message class registered again (a later server start) replaces its earlier registration. */
	public <T> void registerMessage(int id, Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> handler) {
		codecs.put(type, new Codec<>(id, encoder, decoder, handler));
	}

	@SuppressWarnings("unchecked")
	public <T> void send(PacketDistributor.PacketTarget target, T message) {
		Codec<T> codec = (Codec<T>) codecs.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf out = new FriendlyByteBuf();
		out.writeInt(codec.id);
		codec.encoder.accept(message, out);
		if (!target.reachesClient())
			return;
		// Decodes and handles the message at once, inside send, unlike Forge, where the receiving
		// client does so later, on its network thread.
		FriendlyByteBuf in = new FriendlyByteBuf(out.bytes());
		int id = in.readInt();
		Codec<T> received = (Codec<T>) codecs.values().stream().filter(c -> c.id == id).findFirst().orElseThrow();
		T decoded = received.decoder.apply(in);
		NetworkEvent.Context context = new NetworkEvent.Context();
		received.handler.accept(decoded, () -> context);
		if (in.readableBytes() > 0 || !context.isHandled())
			Minecraft.m_91087_().out.println("[warn] message " + message.getClass().getSimpleName() + (context.isHandled() ? " left unread bytes" : " not handled"));
	}
}
