// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws by printing each blit.
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

public class GuiGraphics {
	private final PrintStream out;

	public GuiGraphics(PrintStream out) {
		this.out = out;
	}

	/**
	 * Ignores u, v and texture size; Minecraft's blit draws with them.
	 */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		out.println("[blit] " + texture + " " + x + " " + y + " " + width + "x" + height);
		if (ModLoader.resources("assets/" + texture.namespace() + "/" + texture.path()).isEmpty())
			out.println("[warn] missing texture " + texture);
	}
}
