// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: its generic argument is the capability type wanted.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
