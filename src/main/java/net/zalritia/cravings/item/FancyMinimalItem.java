/*
 * Plain item subclass; the constructor passes default, unmodified item properties.
 */
package net.zalritia.cravings.item;

import net.minecraft.world.item.Item;

public class FancyMinimalItem extends Item {
	public FancyMinimalItem() {
		super(new Item.Properties());
	}
}
