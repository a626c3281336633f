// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: the key of one capability type, compared by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
