// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: a typed id, here of a level (dimension).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
	@Override
	public String toString() {
		return location.toString();
	}
}
