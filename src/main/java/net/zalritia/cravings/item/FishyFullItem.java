/*
 * Item type with default properties and no added behaviour of its own.
 */
package net.zalritia.cravings.item;

import net.minecraft.world.item.Item;

public class FishyFullItem extends Item {
	public FishyFullItem() {
		super(new Item.Properties());
	}
}
