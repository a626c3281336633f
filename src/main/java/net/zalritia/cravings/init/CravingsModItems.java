/*
 * Registers sixteen items under the cravings namespace, a full and a minimal variant for each of
 * eight food categories: sweet, healthy, meaty, fishy, gross, fancy, hearty and raw. Each entry
 * pairs a registry name with its item class's constructor. The DeferredRegister calls that
 * constructor only when REGISTRY has been registered to a mod event bus and Forge fires item
 * registration.
 */
package net.zalritia.cravings.init;

import net.zalritia.cravings.item.FancyFullItem;
import net.zalritia.cravings.item.FancyMinimalItem;
import net.zalritia.cravings.item.FishyFullItem;
import net.zalritia.cravings.item.FishyMinimalItem;
import net.zalritia.cravings.item.GrossFullItem;
import net.zalritia.cravings.item.GrossMinimalItem;
import net.zalritia.cravings.item.HealthyFullItem;
import net.zalritia.cravings.item.HealthyMinimalItem;
import net.zalritia.cravings.item.HeartyFullItem;
import net.zalritia.cravings.item.HeartyMinimalItem;
import net.zalritia.cravings.item.MeatyFullItem;
import net.zalritia.cravings.item.MeatyMinimalItem;
import net.zalritia.cravings.item.RawFullItem;
import net.zalritia.cravings.item.RawMinimalItem;
import net.zalritia.cravings.item.SweetFullItem;
import net.zalritia.cravings.item.SweetMinimalItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CravingsModItems {
	/**
	 * The "cravings" namespace prefixes every id below, so SWEET_FULL becomes cravings:sweet_full;
	 * it matches the namespace of the mob effect and potion registers.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "cravings");
	/**
	 * A RegistryObject is only a handle: calling get() before registration has run fails, so code
	 * should resolve these lazily, not in static initialisers.
	 */
	public static final RegistryObject<Item> SWEET_FULL = REGISTRY.register("sweet_full", SweetFullItem::new);
	public static final RegistryObject<Item> SWEET_MINIMAL = REGISTRY.register("sweet_minimal", SweetMinimalItem::new);
	public static final RegistryObject<Item> HEALTHY_FULL = REGISTRY.register("healthy_full", HealthyFullItem::new);
	/**
	 * Registry names must be lowercase with underscores, and giving the same name twice to this
	 * register throws at registration.
	 */
	public static final RegistryObject<Item> HEALTHY_MINIMAL = REGISTRY.register("healthy_minimal",
			HealthyMinimalItem::new);
	public static final RegistryObject<Item> MEATY_FULL = REGISTRY.register("meaty_full", MeatyFullItem::new);
	public static final RegistryObject<Item> MEATY_MINIMAL = REGISTRY.register("meaty_minimal", MeatyMinimalItem::new);
	public static final RegistryObject<Item> FISHY_FULL = REGISTRY.register("fishy_full", FishyFullItem::new);
	public static final RegistryObject<Item> FISHY_MINIMAL = REGISTRY.register("fishy_minimal", FishyMinimalItem::new);
	public static final RegistryObject<Item> GROSS_FULL = REGISTRY.register("gross_full", GrossFullItem::new);
	public static final RegistryObject<Item> GROSS_MINIMAL = REGISTRY.register("gross_minimal", GrossMinimalItem::new);
	public static final RegistryObject<Item> FANCY_FULL = REGISTRY.register("fancy_full", FancyFullItem::new);
	public static final RegistryObject<Item> FANCY_MINIMAL = REGISTRY.register("fancy_minimal", FancyMinimalItem::new);
	public static final RegistryObject<Item> HEARTY_FULL = REGISTRY.register("hearty_full", HeartyFullItem::new);
	public static final RegistryObject<Item> HEARTY_MINIMAL = REGISTRY.register("hearty_minimal",
			HeartyMinimalItem::new);
	/**
	 * Method references such as RawFullItem::new need a no-argument constructor on each listed
	 * item class.
	 */
	public static final RegistryObject<Item> RAW_FULL = REGISTRY.register("raw_full", RawFullItem::new);
	public static final RegistryObject<Item> RAW_MINIMAL = REGISTRY.register("raw_minimal", RawMinimalItem::new);
}
