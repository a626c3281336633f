// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: shows item activations (the totem-like animation).
package net.minecraft.client.renderer;

import java.io.PrintStream;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GameRenderer {
	private final PrintStream out;

	public GameRenderer(PrintStream out) {
		this.out = out;
	}

	public void m_109113_(ItemStack stack) {
		out.println("[animation] " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
	}
}
