// Stand-in for Minecraft's net.minecraft.client.gui.screens.ChatScreen: the open chat.
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {
}
