// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute: an entity attribute (not modelled).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
