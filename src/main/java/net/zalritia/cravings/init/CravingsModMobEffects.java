/*
 * Registers ten mob effects under the cravings namespace: one per food category (sweet, healthy,
 * meaty, fishy, gross, fancy, hearty, raw), plus palate_cleansing and upset_stomach. Each lambda
 * defers building its effect object until Forge fires mob effect registration. Other code reaches
 * the instances through these handles, as CravingsModPotions does with PALATE_CLEANSING.
 */
package net.zalritia.cravings.init;

import net.zalritia.cravings.potion.FancyEffectMobEffect;
import net.zalritia.cravings.potion.FishyEffectMobEffect;
import net.zalritia.cravings.potion.GrossEffectMobEffect;
import net.zalritia.cravings.potion.HealthyEffectMobEffect;
import net.zalritia.cravings.potion.HeartyEffectMobEffect;
import net.zalritia.cravings.potion.MeatyEffectMobEffect;
import net.zalritia.cravings.potion.PalateCleansingMobEffect;
import net.zalritia.cravings.potion.RawEffectMobEffect;
import net.zalritia.cravings.potion.SweetEffectMobEffect;
import net.zalritia.cravings.potion.UpsetStomachMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CravingsModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS,
			"cravings");
	public static final RegistryObject<MobEffect> SWEET_EFFECT = REGISTRY.register("sweet_effect",
			() -> new SweetEffectMobEffect());
	public static final RegistryObject<MobEffect> HEALTHY_EFFECT = REGISTRY.register("healthy_effect",
			() -> new HealthyEffectMobEffect());
	public static final RegistryObject<MobEffect> MEATY_EFFECT = REGISTRY.register("meaty_effect",
			() -> new MeatyEffectMobEffect());
	public static final RegistryObject<MobEffect> FISHY_EFFECT = REGISTRY.register("fishy_effect",
			() -> new FishyEffectMobEffect());
	public static final RegistryObject<MobEffect> GROSS_EFFECT = REGISTRY.register("gross_effect",
			() -> new GrossEffectMobEffect());
	public static final RegistryObject<MobEffect> FANCY_EFFECT = REGISTRY.register("fancy_effect",
			() -> new FancyEffectMobEffect());
	public static final RegistryObject<MobEffect> HEARTY_EFFECT = REGISTRY.register("hearty_effect",
			() -> new HeartyEffectMobEffect());
	public static final RegistryObject<MobEffect> RAW_EFFECT = REGISTRY.register("raw_effect",
			() -> new RawEffectMobEffect());
	/**
	 * CravingsModPotions calls get() on this handle inside its own supplier, so this entry must
	 * exist by the time that supplier runs.
	 */
	public static final RegistryObject<MobEffect> PALATE_CLEANSING = REGISTRY.register("palate_cleansing",
			() -> new PalateCleansingMobEffect());
	public static final RegistryObject<MobEffect> UPSET_STOMACH = REGISTRY.register("upset_stomach",
			() -> new UpsetStomachMobEffect());
}
