/*
 * Item type whose properties differ from the default only by m_41487_(1).
 */
package net.zalritia.cravings.item;

import net.minecraft.world.item.Item;

public class SweetFullItem extends Item {
	public SweetFullItem() {
		super(new Item.Properties().m_41487_(1));
	}
}
