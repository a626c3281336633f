// Stand-in for Forge's net.minecraftforge.common.util.FakePlayerFactory: makes the "[Minecraft]" fake player of a level.
package net.minecraftforge.common.util;

import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
	/** A new one each time: nothing the fake player holds outlives the command it runs. */
	public static FakePlayer getMinecraft(ServerLevel level) {
		return new FakePlayer(level, "[Minecraft]");
	}
}
