// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: hands out capability keys.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
	/** A new key: the mod asks once per type, from a static field. */
	public static <T> Capability<T> get(CapabilityToken<T> token) {
		return new Capability<>();
	}
}
