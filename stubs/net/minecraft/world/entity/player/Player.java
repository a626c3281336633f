// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a player, on the server or the client side.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

/**
 * Holds only food data, and m_5661_ just passes the message text, tagged chat or action bar, to
 * show.
 */
public class Player extends LivingEntity {
	private final FoodData foodData = new FoodData();

	public Player(Level level, String name, double x, double y, double z) {
		super(level, name, x, y, z);
	}

	public FoodData m_36324_() {
		return foodData;
	}

	public void m_5661_(Component message, boolean actionBar) {
		show((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
	}
}
