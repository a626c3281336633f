// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a growing byte buffer; NBT goes as length-prefixed JSON.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.annotation.Nullable;

import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
	private ByteBuffer buf;

	/** An empty buffer to write into. */
	public FriendlyByteBuf() {
		buf = ByteBuffer.allocate(256);
	}

	/** A buffer to read the given bytes from. */
	public FriendlyByteBuf(byte[] bytes) {
		buf = ByteBuffer.wrap(bytes);
	}

	private void ensure(int n) {
		if (buf.remaining() < n)
			buf = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n)).put(buf.flip());
	}

	public byte[] bytes() {
		return Arrays.copyOf(buf.array(), buf.position());
	}

	public int readableBytes() {
		return buf.remaining();
	}

	public void writeInt(int value) {
		ensure(4);
		buf.putInt(value);
	}

	public int readInt() {
		return buf.getInt();
	}

	public void m_130079_(@Nullable CompoundTag tag) {
		if (tag == null) {
			ensure(1);
			buf.put((byte) 0);
			return;
		}
		byte[] json = tag.toJson().toString().getBytes(StandardCharsets.UTF_8);
		ensure(5 + json.length);
		buf.put((byte) 10).putInt(json.length).put(json);
	}

	@Nullable
	public CompoundTag m_130260_() {
		if (buf.get() == 0)
			return null;
		// No size limit is applied, unlike Minecraft's readNbt, which caps how large the read tag
		// may be.
		byte[] json = new byte[buf.getInt()];
		buf.get(json);
		return CompoundTag.fromJson(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject());
	}
}
