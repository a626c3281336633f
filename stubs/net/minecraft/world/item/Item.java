// Stand-in for Minecraft's net.minecraft.world.item.Item: an item type, edible or not.
package net.minecraft.world.item;

public class Item {
	private final boolean edible;

	public Item(Item.Properties properties) {
		this.edible = properties.edible;
	}

	public boolean m_41472_() {
		return edible;
	}

	public static class Properties {
		private boolean edible;

		public Properties m_41487_(int maxStackSize) {
			return this;
		}

		/** Makes the item a food. */
		public Properties food() {
			edible = true;
			return this;
		}
	}
}
