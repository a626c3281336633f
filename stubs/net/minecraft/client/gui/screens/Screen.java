// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: a client screen of some width.
package net.minecraft.client.gui.screens;

public class Screen {
	public int f_96543_;
}
