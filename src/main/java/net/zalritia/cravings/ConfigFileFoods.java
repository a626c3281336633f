/*
 * Defines a server-scoped Forge config that sorts item ids into eight craving categories. It holds
 * one set of lists for vanilla items and a second set for Farmer's Delight items, and the second
 * set sits behind an on/off switch. The static initializer runs the nested Server constructor on
 * one builder, then builds and registers the spec under Cravings/cravings-foods.toml. As a result,
 * the public ConfigValue handles exist as soon as the class initializes, but they hold values only
 * after Forge loads the file. Load and reload events on the mod bus both reach apply when the
 * loaded config is server-type.
 */
package net.zalritia.cravings;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribing on the mod bus is what lets the two ModConfigEvent handlers below receive load and
 * reload events; they are static, so no instance of this class is ever needed.
 */
@Mod.EventBusSubscriber(modid = "cravings", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigFileFoods {
    /**
     * The spec that Forge fills from the TOML file. Only keys defined on the builder before
     * build() runs become part of it.
     */
    public static final ForgeConfigSpec SERVER_CONFIG;
    /**
     * Holds the typed handles. Readers call get() on a field, for example
     * SERVER.CFG_sweet_foods.get(), to read the list as last loaded or reloaded.
     */
    public static final Server SERVER;

    static {
        // A single builder is passed through the whole Server constructor, so every push/pop table
        // and every key ends up in the one spec built two lines down.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Must run before build(), because the constructor is where all 16 lists and the one
        // toggle are defined on the builder.
        SERVER = new Server(builder);
        SERVER_CONFIG = builder.build();
        // SERVER type means Forge loads this file per world when a server starts and sends its
        // values to connecting clients. The path puts it in a Cravings subfolder next to
        // cravings-main.toml and cravings-visuals.toml, which the other two config classes
        // register.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "Cravings/cravings-foods.toml");
    }

    // VARIABLES
    public static class Server {
        // VANILLA FOOD LISTS
        public final ConfigValue<List<? extends String>> CFG_sweet_foods;
        /**
         * Each list handle is typed List<? extends String> because defineListAllowEmpty returns
         * that wildcard type. Entries are item ids written as namespace:path.
         */
        public final ConfigValue<List<? extends String>> CFG_healthy_foods;
        public final ConfigValue<List<? extends String>> CFG_meaty_foods;
        public final ConfigValue<List<? extends String>> CFG_fishy_foods;
        public final ConfigValue<List<? extends String>> CFG_gross_foods;
        public final ConfigValue<List<? extends String>> CFG_fancy_foods;
        public final ConfigValue<List<? extends String>> CFG_hearty_foods;
        public final ConfigValue<List<? extends String>> CFG_raw_foods;
        // FARMER'S DELIGHT COMPAT
        public final BooleanValue CFG_FD_toggle;
        // FARMER'S DELIGHT FOOD LISTS
        public final ConfigValue<List<? extends String>> CFG_FD_sweet_foods;
        /**
         * The Farmer's Delight handles mirror the vanilla ones one for one, so each of the eight
         * categories has exactly one vanilla list and one Farmer's Delight list.
         */
        public final ConfigValue<List<? extends String>> CFG_FD_healthy_foods;
        public final ConfigValue<List<? extends String>> CFG_FD_meaty_foods;
        public final ConfigValue<List<? extends String>> CFG_FD_fishy_foods;
        public final ConfigValue<List<? extends String>> CFG_FD_gross_foods;
        public final ConfigValue<List<? extends String>> CFG_FD_fancy_foods;
        public final ConfigValue<List<? extends String>> CFG_FD_hearty_foods;
        public final ConfigValue<List<? extends String>> CFG_FD_raw_foods;

        // DESCRIPTIONS
        Server(ForgeConfigSpec.Builder builder) {
            // Vanilla Foods
            builder.push("Cravings Foods");
            // The push just above opens the "Cravings Foods" TOML table, so this key is stored as
            // "Sweet Foods" inside that table until the matching pop. defineListAllowEmpty lets an
            // operator set a list to []. The validator accepts an entry only if it is a String.
            CFG_sweet_foods = builder
                    .comment("Food items that satisfy your sweet craving.")
                    .defineListAllowEmpty(
                            "Sweet Foods",
                            List.of(
                                    "minecraft:cookie",
                                    "minecraft:glow_berries",
                                    "minecraft:honey_bottle",
                                    "minecraft:sweet_berries",
                                    "minecraft:melon_slice",
                                    "minecraft:chorus_fruit",
                                    "minecraft:apple",
                                    "minecraft:golden_apple",
                                    "minecraft:enchanted_golden_apple",
                                    "minecraft:pumpkin_pie",
                                    "minecraft:cake"
                            ),
                            obj -> obj instanceof String
                    );
            // Lists do not have to be disjoint. For example, minecraft:beetroot_soup is a default
            // here and in Hearty Foods, and minecraft:golden_carrot is a default here and in Fancy
            // Foods.
            CFG_healthy_foods = builder
                    .comment("Food items that satisfy your healthy craving.")
                    .defineListAllowEmpty(
                            "Healthy Foods",
                            List.of(
                                    "minecraft:potato",
                                    "minecraft:carrot",
                                    "minecraft:beetroot",
                                    "minecraft:beetroot_soup",
                                    "minecraft:baked_potato",
                                    "minecraft:golden_carrot",
                                    "minecraft:dried_kelp"
                            )
                            , obj -> obj instanceof String
                    );
            // The Meaty defaults are the five cooked meats plus rabbit stew. The uncooked meats
            // are defaults in Raw Foods instead.
            CFG_meaty_foods = builder
                    .comment("Food items that satisfy your meaty craving.")
                    .defineListAllowEmpty(
                            "Meaty Foods",
                            List.of(
                                    "minecraft:rabbit_stew",
                                    "minecraft:cooked_rabbit",
                                    "minecraft:cooked_chicken",
                                    "minecraft:cooked_beef",
                                    "minecraft:cooked_porkchop",
                                    "minecraft:cooked_mutton"
                            )
                            , obj -> obj instanceof String
                    );
            // minecraft:pufferfish is a default both here and in Gross Foods, so under default
            // settings that single item counts for two categories.
            CFG_fishy_foods = builder
                    .comment("Food items that satisfy your fishy craving.")
                    .defineListAllowEmpty(
                            "Fishy Foods",
                            List.of(
                                    "minecraft:cooked_cod",
                                    "minecraft:cooked_salmon",
                                    "minecraft:pufferfish"
                            )
                            , obj -> obj instanceof String
                    );
            // The only check on an entry is instanceof String, so an id that names no registered
            // item, such as a typo, is still accepted and kept in the list.
            CFG_gross_foods = builder
                    .comment("Food items that satisfy your gross craving.")
                    .defineListAllowEmpty(
                            "Gross Foods",
                            List.of(
                                    "minecraft:rotten_flesh",
                                    "minecraft:spider_eye",
                                    "minecraft:suspicious_stew",
                                    "minecraft:poisonous_potato",
                                    "minecraft:pufferfish"
                            )
                            , obj -> obj instanceof String
                    );
            // Each Fancy default also appears in another vanilla list: both golden apples and the
            // glow berries are in Sweet Foods, and the golden carrot is in Healthy Foods.
            CFG_fancy_foods = builder
                    .comment("Food items that satisfy your fancy craving.")
                    .defineListAllowEmpty(
                            "Fancy Foods",
                            List.of(
                                    "minecraft:golden_apple",
                                    "minecraft:enchanted_golden_apple",
                                    "minecraft:golden_carrot",
                                    "minecraft:glow_berries"
                            )
                            , obj -> obj instanceof String
                    );
            // Three of the four Hearty defaults are shared with other lists: pumpkin pie with
            // Sweet, rabbit stew with Meaty and beetroot soup with Healthy. Only
            // minecraft:mushroom_stew appears nowhere else.
            CFG_hearty_foods = builder
                    .comment("Food items that satisfy your hearty craving.")
                    .defineListAllowEmpty(
                            "Hearty Foods",
                            List.of(
                                    "minecraft:pumpkin_pie",
                                    "minecraft:rabbit_stew",
                                    "minecraft:mushroom_stew",
                                    "minecraft:beetroot_soup"
                            )
                            , obj -> obj instanceof String
                    );
            // The seven Raw defaults are the uncooked forms of cod, salmon, rabbit, porkchop,
            // mutton, chicken and beef. Their cooked forms are defaults in Fishy Foods or Meaty
            // Foods.
            CFG_raw_foods = builder
                    .comment("Food items that satisfy your raw craving.")
                    .defineListAllowEmpty(
                            "Raw Foods",
                            List.of(
                                     "minecraft:cod",
                                     "minecraft:salmon",
                                     "minecraft:rabbit",
                                     "minecraft:porkchop",
                                     "minecraft:mutton",
                                     "minecraft:chicken",
                                     "minecraft:beef"
                            )
                            , obj -> obj instanceof String
                    );
            // Closes the vanilla table. Without it, the next push would nest the Farmer's Delight
            // table inside "Cravings Foods" and change the path of every key defined below.
            builder.pop();
            // Farmer's Delight Compat
            builder.push("Farmer's delight Compat");
            // The switch is stored in the same table as the Farmer's Delight lists. It is a
            // separate value, so the lists are defined and loaded whatever it is set to.
            CFG_FD_toggle = builder
                    .comment("Enable Farmer's Delight foods satisfying cravings out of the box. Will only work if Farmer's Delight is installed. (Default: true)")
                    .define("Farmer's Delight Compatibility", true);
            // The keys below reuse the vanilla key names, such as "Sweet Foods", without clashing,
            // because each one sits under its own table. This list has 18 defaults. One of them,
            // farmersdelight:honey_glazed_ham, is also a default in the Farmer's Delight Meaty and
            // Hearty lists.
            CFG_FD_sweet_foods = builder
                    .comment("Farmer's Delight food items that satisfy your sweet craving.")
                    .defineListAllowEmpty(
                            "Sweet Foods",
                            List.of(
                                    "farmersdelight:honey_glazed_ham",
                                    "farmersdelight:apple_pie",
                                    "farmersdelight:apple_pie_slice",
                                    "farmersdelight:sweet_berry_cheesecake",
                                    "farmersdelight:sweet_berry_cheesecake_slice",
                                    "farmersdelight:chocolate_pie",
                                    "farmersdelight:chocolate_pie_slice",
                                    "farmersdelight:cake_slice",
                                    "farmersdelight:honey_cookie",
                                    "farmersdelight:sweet_berry_cookie",
                                    "farmersdelight:glow_berry_custard",
                                    "farmersdelight:melon_popsicle",
                                    "farmersdelight:hot_cocoa",
                                    "farmersdelight:apple_cider",
                                    "farmersdelight:melon_juice",
                                    "farmersdelight:fruit_salad",
                                    "farmersdelight:tomato_sauce",
                                    "farmersdelight:pumpkin_slice"
                            )
                            , obj -> obj instanceof String
                    );
            // farmersdelight:ratatouille and farmersdelight:fried_rice are defaults here and in
            // the Farmer's Delight Hearty list.
            CFG_FD_healthy_foods = builder
                    .comment("Farmer's Delight food items that satisfy your healthy craving.")
                    .defineListAllowEmpty(
                            "Healthy Foods",
                            List.of(
                                    "farmersdelight:cabbage",
                                    "farmersdelight:cabbage_leaf",
                                    "farmersdelight:onion",
                                    "farmersdelight:tomato",
                                    "farmersdelight:dumplings",
                                    "farmersdelight:cabbage_rolls",
                                    "farmersdelight:kelp_roll",
                                    "farmersdelight:kelp_roll_slice",
                                    "farmersdelight:mixed_salad",
                                    "farmersdelight:vegetable_soup",
                                    "farmersdelight:vegetable_noodles",
                                    "farmersdelight:ratatouille",
                                    "farmersdelight:cooked_rice",
                                    "farmersdelight:fried_egg",
                                    "farmersdelight:fried_rice"
                            )
                            , obj -> obj instanceof String
                    );
            // Cooked items are listed here, such as farmersdelight:cooked_bacon and
            // farmersdelight:cooked_chicken_cuts. Their uncooked forms, farmersdelight:bacon and
            // farmersdelight:chicken_cuts, are defaults in the Farmer's Delight Raw list.
            CFG_FD_meaty_foods = builder
                    .comment("Farmer's Delight food items that satisfy your meaty craving.")
                    .defineListAllowEmpty(
                            "Meaty Foods",
                            List.of(
                                    "farmersdelight:barbecue_stick",
                                    "farmersdelight:chicken_sandwich",
                                    "farmersdelight:hamburger",
                                    "farmersdelight:bacon_sandwich",
                                    "farmersdelight:mutton_wrap",
                                    "farmersdelight:roast_chicken",
                                    "farmersdelight:honey_glazed_ham",
                                    "farmersdelight:shepherds_pie",
                                    "farmersdelight:beef_stew",
                                    "farmersdelight:chicken_soup",
                                    "farmersdelight:bacon_and_eggs",
                                    "farmersdelight:roasted_mutton_chops",
                                    "farmersdelight:steak_and_potatoes",
                                    "farmersdelight:beef_patty",
                                    "farmersdelight:cooked_chicken_cuts",
                                    "farmersdelight:cooked_bacon",
                                    "farmersdelight:cooked_mutton_chops",
                                    "farmersdelight:smoked_ham"
                            )
                            , obj -> obj instanceof String
                    );
            // Four of these eight defaults are also in the Farmer's Delight Hearty list:
            // baked_cod_stew, squid_ink_pasta, grilled_salmon and fish_stew.
            CFG_FD_fishy_foods = builder
                    .comment("Farmer's Delight food items that satisfy your fishy craving.")
                    .defineListAllowEmpty(
                            "Fishy Foods",
                            List.of(
                                    "farmersdelight:salmon_roll",
                                    "farmersdelight:cod_roll",
                                    "farmersdelight:fish_stew",
                                    "farmersdelight:baked_cod_stew",
                                    "farmersdelight:squid_ink_pasta",
                                    "farmersdelight:grilled_salmon",
                                    "farmersdelight:cooked_cod_slice",
                                    "farmersdelight:cooked_salmon_slice"
                            )
                            , obj -> obj instanceof String
                    );
            // None of these three defaults appears in any other Farmer's Delight list.
            CFG_FD_gross_foods = builder
                    .comment("Farmer's Delight food items that satisfy your gross craving.")
                    .defineListAllowEmpty(
                            "Gross Foods",
                            List.of(
                                    "farmersdelight:dog_food",
                                    "farmersdelight:nether_salad",
                                    "farmersdelight:bone_broth"
                            )
                            , obj -> obj instanceof String
                    );
            // A one-entry default is still written as a TOML array.
            // farmersdelight:glow_berry_custard is also a Farmer's Delight Sweet default.
            CFG_FD_fancy_foods = builder
                    .comment("Farmer's Delight food items that satisfy your fancy craving.")
                    .defineListAllowEmpty(
                            "Fancy Foods",
                            List.of(
                                    "farmersdelight:glow_berry_custard"
                            )
                            , obj -> obj instanceof String
                    );
            // The largest list, with 20 defaults. Eight of them are also Farmer's Delight Meaty
            // defaults, such as farmersdelight:beef_stew and farmersdelight:steak_and_potatoes.
            CFG_FD_hearty_foods = builder
                    .comment("Farmer's Delight food items that satisfy your hearty craving.")
                    .defineListAllowEmpty(
                            "Hearty Foods",
                            List.of(
                                    "farmersdelight:stuffed_pumpkin",
                                    "farmersdelight:honey_glazed_ham",
                                    "farmersdelight:shepherds_pie",
                                    "farmersdelight:roast_chicken",
                                    "farmersdelight:beef_stew",
                                    "farmersdelight:chicken_soup",
                                    "farmersdelight:pumpkin_soup",
                                    "farmersdelight:baked_cod_stew",
                                    "farmersdelight:noodle_soup",
                                    "farmersdelight:bacon_and_eggs",
                                    "farmersdelight:pasta_with_meatballs",
                                    "farmersdelight:pasta_with_mutton_chop",
                                    "farmersdelight:mushroom_rice",
                                    "farmersdelight:roasted_mutton_chops",
                                    "farmersdelight:steak_and_potatoes",
                                    "farmersdelight:ratatouille",
                                    "farmersdelight:squid_ink_pasta",
                                    "farmersdelight:grilled_salmon",
                                    "farmersdelight:fried_rice",
                                    "farmersdelight:fish_stew"
                            )
                            , obj -> obj instanceof String
                    );
            // These are the uncooked forms of cuts whose cooked versions are Farmer's Delight
            // Meaty or Fishy defaults, for example farmersdelight:cod_slice against
            // farmersdelight:cooked_cod_slice.
            CFG_FD_raw_foods = builder
                    .comment("Farmer's Delight food items that satisfy your raw craving.")
                    .defineListAllowEmpty(
                            "Raw Foods",
                            List.of(
                                    "farmersdelight:minced_beef",
                                    "farmersdelight:chicken_cuts",
                                    "farmersdelight:bacon",
                                    "farmersdelight:cod_slice",
                                    "farmersdelight:salmon_slice",
                                    "farmersdelight:mutton_chops",
                                    "farmersdelight:ham"
                            )
                            , obj -> obj instanceof String
                    );
            // Closes the Farmer's Delight table, so every push in this constructor is matched by a
            // pop before the static initializer calls build().
            builder.pop();
        }

    }

    /**
     * Runs when Forge first loads a config. The type check below means only server-type configs go
     * on to apply.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        // The test compares the config type only, not the spec itself. So loading the mod's other
        // server-type files, cravings-main.toml and cravings-visuals.toml, passes it as well.
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    /**
     * Runs when an already loaded config is read again, for example after its file changes on
     * disk. It uses the same server-type check as onLoad.
     */
    @SubscribeEvent
    public static void onReloading(final ModConfigEvent.Reloading event) {
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    /**
     * The one target of both handlers, so anything placed here runs on the first load and on every
     * reload alike.
     */
    public static void apply() {
    }
}
