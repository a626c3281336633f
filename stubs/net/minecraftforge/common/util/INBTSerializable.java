// Stand-in for Forge's net.minecraftforge.common.util.INBTSerializable: saves to and loads from a tag.
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
	T serializeNBT();

	void deserializeNBT(T nbt);
}
