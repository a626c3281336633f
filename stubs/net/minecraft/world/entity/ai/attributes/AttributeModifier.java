// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier: holds how a modifier applies.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
	public enum Operation {
		ADDITION
	}
}
