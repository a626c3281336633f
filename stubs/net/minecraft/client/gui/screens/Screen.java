// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: a client screen of some size.
package net.minecraft.client.gui.screens;

public class Screen {
	public int f_96543_;
	public int f_96544_;
}
