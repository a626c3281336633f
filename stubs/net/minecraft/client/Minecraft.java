// Stand-in for Minecraft's net.minecraft.client.Minecraft: the one in-process client, with its level, player and renderer, and the chat screen.
package net.minecraft.client;

import java.io.PrintStream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static Minecraft instance;
	public final PrintStream out;
	public Player f_91074_;
	public final GameRenderer f_91063_;
	private ServerPlayer connection;

	/** Makes the client of a server start; it connects with connect(). */
	public Minecraft(PrintStream out) {
		this.out = out;
		this.f_91063_ = new GameRenderer(out);
		instance = this;
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	/** The server player this client plays as. */
	public ServerPlayer connection() {
		return connection;
	}

	/** (Re)joins as that server player: a new client level for its dimension and a new client player, as on login, respawn and dimension change. */
	public void connect(ServerPlayer player) {
		connection = player;
		Level level = player.m_9236_().clientCopy();
		f_91074_ = new Player(level, player.m_6302_(), player.m_20185_(), player.m_20186_(), player.m_20189_());
	}

	/** Opens the chat screen (427x240) and draws one frame of it. */
	public void openChatAndDraw() {
		ChatScreen screen = new ChatScreen();
		screen.f_96543_ = 427;
		out.println("[screen] chat 427x240");
		MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, new GuiGraphics(out)));
	}
}
