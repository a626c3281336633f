// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a player's hunger, here its saturation.
package net.minecraft.world.food;

public class FoodData {
	private float saturation = 5.0F;

	public float m_38722_() {
		return saturation;
	}

	public void m_38717_(float saturation) {
		this.saturation = saturation;
	}
}
