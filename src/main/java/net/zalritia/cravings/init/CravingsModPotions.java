/*
 * Registers two potion types under the cravings namespace, each wrapping one effect instance built
 * inside its supplier.
 */
package net.zalritia.cravings.init;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CravingsModPotions {
	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(ForgeRegistries.POTIONS, "cravings");
	public static final RegistryObject<Potion> HUNGER_POTION = REGISTRY.register("hunger_potion",
			() -> new Potion(new MobEffectInstance(MobEffects.f_19612_, 1800, 0, false, true)));
	public static final RegistryObject<Potion> PALATE_CLEANSER = REGISTRY.register("palate_cleanser",
			() -> new Potion(new MobEffectInstance(CravingsModMobEffects.PALATE_CLEANSING.get(), -1, 0,
					false, true)));
}
