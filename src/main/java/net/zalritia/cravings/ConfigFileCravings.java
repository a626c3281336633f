/*
 * Defines the mod's server-side settings for craving rewards and for the penalties of missing a
 * craving, and registers them with Forge as a TOML config file. The static initializer passes one
 * builder to the Server constructor. That constructor defines every entry in order, grouped into
 * named sections, and stores the returned value handles in public final fields. The finished spec
 * is then built and registered. Other code reads a setting through these handles, for example
 * SERVER.CFG_sweet_xp_amount.get(). The two event handlers react only to server-type config loads
 * and reloads, and both call apply.
 */
package net.zalritia.cravings;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid= "cravings", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigFileCravings {

    /**
     * Built spec describing every entry, section and range in the file; it is the object handed to
     * Forge for registration.
     */
    public static final ForgeConfigSpec SERVER_CONFIG;
    /**
     * Holder of the typed value handles; each handle returns the currently loaded value of one
     * entry in cravings-effects.toml.
     */
    public static final Server SERVER;

    static
    {
        // One builder collects every definition; the spec is only complete after the Server
        // constructor has pushed and popped all of its sections.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Must run before builder.build(), because build only captures entries already defined;
        // reversing these two lines would produce an empty spec, and the handles would not belong
        // to it.
        SERVER = new Server(builder);
        // Both static finals are assigned exactly once here, which Java's definite-assignment rule
        // requires for static final fields without initializers.
        SERVER_CONFIG = builder.build();

        //this is where we register the cravings-effects.toml file
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "Cravings/cravings-effects.toml");
    }

    //Configurable rewards for each craving and the consequences of missing them
    public static class Server {

        /**
         * XP fields accept 0 up to Integer.MAX_VALUE, so 0 is a legal value and no upper cap
         * exists beyond the int range.
         */
        public final ForgeConfigSpec.IntValue CFG_sweet_xp_amount;
        /**
         * Saturation handles are DoubleValue and are bounded to 0.0 through 20.0, matching the
         * maximum of the vanilla saturation scale.
         */
        public final ForgeConfigSpec.DoubleValue CFG_sweet_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_sweet_speed_level;
        public final ForgeConfigSpec.IntValue CFG_sweet_speed_duration;

        public final ForgeConfigSpec.IntValue CFG_healthy_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_healthy_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_healthy_haste_level;
        public final ForgeConfigSpec.IntValue CFG_healthy_haste_duration;

        public final ForgeConfigSpec.IntValue CFG_meaty_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_meaty_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_meaty_strength_level;
        public final ForgeConfigSpec.IntValue CFG_meaty_strength_duration;

        public final ForgeConfigSpec.IntValue CFG_fishy_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_fishy_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_fishy_wbreathing_duration;

        public final ForgeConfigSpec.IntValue CFG_gross_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_gross_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_gross_resistance_level;
        public final ForgeConfigSpec.IntValue CFG_gross_resistance_duration;

        public final ForgeConfigSpec.IntValue CFG_fancy_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_fancy_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_fancy_nvision_duration;

        public final ForgeConfigSpec.IntValue CFG_hearty_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_hearty_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_hearty_hboost_level;
        public final ForgeConfigSpec.IntValue CFG_hearty_hboost_duration;

        public final ForgeConfigSpec.IntValue CFG_raw_xp_amount;
        public final ForgeConfigSpec.DoubleValue CFG_raw_saturation_amount;
        public final ForgeConfigSpec.IntValue CFG_raw_nausea_duration;

        /**
         * Shared penalty applied for any missed craving, kept apart from the per-craving
         * consequence groups that follow.
         */
        public final ForgeConfigSpec.DoubleValue CFG_saturation_loss;
        /**
         * Duration 0 is the documented off switch for the shared Hunger penalty; with the default
         * of 300 ticks at 20 ticks per second, Hunger lasts 15 seconds.
         */
        public final ForgeConfigSpec.IntValue CFG_hunger_duration;
        public final ForgeConfigSpec.IntValue CFG_hunger_level;

        //Sweet Consequences
        public final ForgeConfigSpec.IntValue CFG_slowness_duration;
        /**
         * Declared after its duration field, but the constructor defines the level first, so the
         * entry order in the file follows the constructor and not these declarations.
         */
        public final ForgeConfigSpec.IntValue CFG_slowness_level;
        //Healthy Consequences
        public final ForgeConfigSpec.IntValue CFG_mining_fatigue_duration;
        public final ForgeConfigSpec.IntValue CFG_mining_fatigue_level;
        //Meaty Consequences
        public final ForgeConfigSpec.IntValue CFG_weakness_duration;
        public final ForgeConfigSpec.IntValue CFG_weakness_level;
        //Fishy and Gross Consequences
        public final ForgeConfigSpec.IntValue CFG_nausea_duration;
        //Fancy Consequences
        public final ForgeConfigSpec.IntValue CFG_blindness_duration;
        //Hearty Consequences
        public final ForgeConfigSpec.IntValue CFG_hunger_hearty_duration;
        /**
         * Separate Hunger settings for the Hearty group; its entry comment says they take the
         * place of the general Hunger effect for that craving.
         */
        public final ForgeConfigSpec.IntValue CFG_hunger_hearty_level;
        //Raw Consequences
        public final ForgeConfigSpec.IntValue CFG_luck_duration;
        public final ForgeConfigSpec.IntValue CFG_luck_level;

        /**
         * Package-private, so only code in this package, here the static initializer, can build a
         * Server; each push opens a named TOML table, and the matching pop must follow before the
         * next push, otherwise later sections nest inside earlier ones.
         */
        Server(ForgeConfigSpec.Builder builder)
        {
            // The section name becomes the table header in the file, so renaming it or any quoted
            // key below moves the setting, and existing files then lose the value stored under the
            // old name.
            builder.push("Sweet Craving Settings");

            // Each defineInRange fixes the key, the default and inclusive minimum and maximum
            // bounds; Forge checks the loaded value against those bounds, and the comment text is
            // written above the key in the generated file.
            CFG_sweet_xp_amount = builder
                    .comment("XP points awarded when satisfying the Sweet craving. (Default: 3)")
                    .defineInRange("Sweet XP Amount", 3, 0, Integer.MAX_VALUE);
            CFG_sweet_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Sweet craving. (Default: 1)")
                    .defineInRange("Sweet Saturation Amount", 1.0, 0.0, 20.0);
            // Effect levels start at 1, not 0, and stop at 255, so a level entry cannot switch its
            // effect off; only a duration of 0 can.
            CFG_sweet_speed_level = builder
                    .comment("Speed effect level applied when satisfying the Sweet craving. (Default: 1)")
                    .defineInRange("Sweet Speed Level", 1, 1, 255);
            // Durations are in game ticks; 6000 ticks at 20 per second is five minutes of Speed.
            CFG_sweet_speed_duration = builder
                    .comment("Duration (in ticks) of the Speed effect when satisfying the Sweet craving. (Default: 6000)")
                    .defineInRange("Sweet Speed Duration", 6000, 0, Integer.MAX_VALUE);

            // Closes the Sweet table; without it the Healthy section would be created inside Sweet
            // and its keys would change path.
            builder.pop();

            builder.push("Healthy Craving Settings");

            CFG_healthy_xp_amount = builder
                    .comment("XP points awarded when satisfying the Healthy craving. (Default: 3)")
                    .defineInRange("Healthy XP Amount", 3, 0, Integer.MAX_VALUE);
            CFG_healthy_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Healthy craving. (Default: 1)")
                    .defineInRange("Healthy Saturation Amount", 1.0, 0.0, 20.0);
            CFG_healthy_haste_level = builder
                    .comment("Haste effect level applied when satisfying the Healthy craving. (Default: 1)")
                    .defineInRange("Healthy Haste Level", 1, 1, 255);
            CFG_healthy_haste_duration = builder
                    .comment("Duration (in ticks) of the Haste effect when satisfying the Healthy craving. (Default: 6000)")
                    .defineInRange("Healthy Haste Duration", 6000, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Meaty Craving Settings");

            CFG_meaty_xp_amount = builder
                    .comment("XP points awarded when satisfying the Meaty craving. (Default: 3)")
                    .defineInRange("Meaty XP Amount", 3, 0, Integer.MAX_VALUE);
            CFG_meaty_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Meaty craving. (Default: 1)")
                    .defineInRange("Meaty Saturation Amount", 1D, 0D, 20D);
            CFG_meaty_strength_level = builder
                    .comment("Strength effect level applied when satisfying the Meaty craving. (Default: 1)")
                    .defineInRange("Meaty Strength Level", 1, 1, 255);
            CFG_meaty_strength_duration = builder
                    .comment("Duration (in ticks) of the Strength effect when satisfying the Meaty craving. (Default: 6000)")
                    .defineInRange("Meaty Strength Duration", 6000, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Fishy Craving Settings");

            // Fishy, like Fancy and Raw, defines no level entry, so its effect has only a
            // configurable duration.
            CFG_fishy_xp_amount = builder
                    .comment("XP points awarded when satisfying the Fishy craving. (Default: 5)")
                    .defineInRange("Fishy XP Amount", 5, 0, Integer.MAX_VALUE);
            CFG_fishy_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Fishy craving. (Default: 1)")
                    .defineInRange("Fishy Saturation Amount", 1D, 0D, 20D);
            CFG_fishy_wbreathing_duration = builder
                    .comment("Duration (in ticks) of the Water Breathing effect when satisfying the Fishy craving. (Default: 6000)")
                    .defineInRange("Fishy Water Breathing Duration", 6000, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Gross Craving Settings");

            CFG_gross_xp_amount = builder
                    .comment("XP points awarded when satisfying the gross craving. (Default: 5)")
                    .defineInRange("Gross XP Amount", 5, 0, Integer.MAX_VALUE);
            // Gross and Raw default to half the saturation bonus of Sweet, Healthy, Meaty and
            // Fishy (0.5 against 1.0), while Hearty defaults to 1.5.
            CFG_gross_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Gross craving. (Default: 0.5)")
                    .defineInRange("Gross Saturation Amount", 0.5D, 0D, 20D);
            CFG_gross_resistance_level = builder
                    .comment("Resistance effect level applied when satisfying the Gross craving. (Default: 1)")
                    .defineInRange("Gross Resistance Level", 1, 1, 255);
            CFG_gross_resistance_duration = builder
                    .comment("Duration (in ticks) of the Resistance effect when satisfying the Gross craving. (Default: 6000)")
                    .defineInRange("Gross Resistance Duration", 6000, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Fancy Craving Settings");

            CFG_fancy_xp_amount = builder
                    .comment("XP points awarded when satisfying the Fancy craving. (Default: 8)")
                    .defineInRange("Fancy XP Amount", 8, 0, Integer.MAX_VALUE);
            CFG_fancy_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Fancy craving. (Default: 1)")
                    .defineInRange("Fancy Saturation Amount", 1D, 0D, 20D);
            CFG_fancy_nvision_duration = builder
                    .comment("Duration (in ticks) of the Night Vision effect when satisfying the Fancy craving. (Default: 6000)")
                    .defineInRange("Fancy Night Vision Duration", 6000, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Hearty Craving Settings");

            CFG_hearty_xp_amount = builder
                    .comment("XP points awarded when satisfying the Hearty craving. (Default: 8)")
                    .defineInRange("Hearty XP Amount", 8, 0, Integer.MAX_VALUE);
            CFG_hearty_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Hearty craving. (Default: 1.5)")
                    .defineInRange("Hearty Saturation Amount", 1.5D, 0D, 20D);
            CFG_hearty_hboost_level = builder
                    .comment("Health boost effect level applied when satisfying the Hearty craving. (Default: 1)")
                    .defineInRange("Hearty Health Boost Level", 1, 1, 255);
            CFG_hearty_hboost_duration = builder
                    .comment("Duration (in ticks) of the Health Boost effect when satisfying the Hearty craving. (Default: 6000)")
                    .defineInRange("Hearty Health Boost Duration", 6000, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Raw Craving Settings");

            CFG_raw_xp_amount = builder
                    .comment("XP points awarded when satisfying the Raw craving. (Default: 10)")
                    .defineInRange("Raw XP Amount", 10, 0, Integer.MAX_VALUE);
            // The int literal 0 is widened to double here, so this call still resolves to the
            // double overload and yields a DoubleValue like the other saturation entries.
            CFG_raw_saturation_amount = builder
                    .comment("Extra saturation points gained when satisfying the Raw craving. (Default: 0.5)")
                    .defineInRange("Raw Saturation Amount", 0.5D, 0, 20D);
            // Default of 600 ticks gives 30 seconds of Nausea as part of the Raw reward.
            CFG_raw_nausea_duration = builder
                    .comment("Duration (in ticks) of the Nausea effect when satisfying the Raw craving. (Default: 600)")
                    .defineInRange("Raw Nausea Duration", 600, 0, Integer.MAX_VALUE);

            builder.pop();

            // The general penalties sit in their own table; the per-craving consequence tables
            // that follow are defined afterwards, each as a separate top-level table.
            builder.push("Consequences Settings");
            CFG_saturation_loss = builder
                    .comment("Set the amount of saturation lost when missing any craving. (default = 1.5)")
                    .defineInRange("Saturation Loss", 1.5D, 0.0D, 20D);
            // Defined before the duration, so in the file Hunger level appears above Hunger
            // duration even though the fields are declared the other way round.
            CFG_hunger_level = builder
                    .comment("Sets the amplifier (level) of the Hunger effect given when missing a craving. (default = 1)")
                    .defineInRange("Hunger level", 1, 1, 255);
            // Two comment calls are chained before the definition; both feed the description of
            // this single entry.
            CFG_hunger_duration = builder
                    .comment("Sets the duration in ticks of the Hunger effect given when missing any craving.")
                    .comment("Set to 0 to disable this effect. (default = 300)")
                    .defineInRange("Hunger duration", 300, 0, Integer.MAX_VALUE);

            builder.pop();

            builder.push("Sweet Consequences");
            // The default Slowness duration of 1200 ticks is one minute at 20 ticks per second.
            CFG_slowness_level = builder
                    .comment("Level of Slowness given by missing a Sweet craving. (default = 1)")
                    .defineInRange("Slowness Level", 1, 1, 255);
            // Minimum 0 lets a server disable the Sweet penalty duration while keeping the level
            // entry within 1 to 255.
            CFG_slowness_duration = builder
                    .comment("Duration in ticks of Slowness given by missing a Sweet craving. (default = 1200)")
                    .defineInRange("Slowness duration", 1200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Healthy Consequences");
            CFG_mining_fatigue_level = builder
                    .comment("Level of Mining Fatigue given by missing a Healthy craving. (default = 1)")
                    .defineInRange("Mining Fatigue Level", 1, 1, 255);
            CFG_mining_fatigue_duration = builder
                    .comment("Duration in ticks of Mining Fatigue given by missing a Healthy craving. (default = 1200)")
                    .defineInRange("Mining Fatigue duration", 1200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Meaty Consequences");
            CFG_weakness_level = builder
                    .comment("Level of Weakness given by missing a Meaty craving. (default = 1)")
                    .defineInRange("Weakness Level", 1, 1, 255);
            CFG_weakness_duration = builder
                    .comment("Duration in ticks of Weakness given by missing a Meaty craving. (default = 1200)")
                    .defineInRange("Weakness duration", 1200, 0, Integer.MAX_VALUE);
            builder.pop();

            // One Nausea duration serves both the Fishy and Gross cravings, so changing it affects
            // both penalties; no level entry is defined for it.
            builder.push("Fishy and Gross Consequences");
            CFG_nausea_duration = builder
                    .comment("Duration in ticks of Nausea given by missing a Fishy or Gross craving. (default = 400)")
                    .defineInRange("Nausea duration", 400, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Fancy Consequences");
            // Blindness, like Nausea, has only a duration; the default of 400 ticks is 20 seconds.
            CFG_blindness_duration = builder
                    .comment("Duration in ticks of Blindness given by missing a Fancy craving. (default = 400)")
                    .defineInRange("Blindness duration", 400, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Hearty Consequences");
            CFG_hunger_hearty_level = builder
                    .comment("Level of Hunger given by missing a Hearty craving. (default = 1)")
                    .defineInRange("Hearty Hunger Level", 1, 1, 255);
            // Default of 900 ticks, 45 seconds, is three times the general Hunger default of 300
            // ticks.
            CFG_hunger_hearty_duration = builder
                    .comment("Duration in ticks of Hunger given by missing a Hearty craving.")
                    .comment("This overwrites the general Hunger effect. (default = 900)")
                    .defineInRange("Hearty Hunger duration", 900, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("Raw Consequences");
            // A missed Raw craving gives Luck, so for this group the consequence entries define a
            // beneficial effect rather than a harmful one.
            CFG_luck_level = builder
                    .comment("Level of Luck given by missing a Raw craving. (default = 1)")
                    .defineInRange("Luck Level", 1, 1, 255);
            CFG_luck_duration = builder
                    .comment("Duration in ticks of Luck given by missing a Raw craving. (default = 1200)")
                    .defineInRange("Luck duration", 1200, 0, Integer.MAX_VALUE);
            // Last pop returns the builder to the root level; if the push and pop counts do not
            // match, the built spec would have the wrong structure.
            builder.pop();
        }

    }

    /**
     * Forge posts Loading when a registered config file is first read; for a SERVER config this
     * happens when a world or server starts.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
        // The type check lets this handler act only on server-type configs of this mod, so events
        // for any other config type of the mod do not reach apply.
        if (configEvent.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    /**
     * Reloading is posted when Forge sees the file change on disk while it is loaded, so edits
     * take effect without a restart through the same apply path.
     */
    @SubscribeEvent
    public static void onReloading(final ModConfigEvent.Reloading configEvent) {
        if (configEvent.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    public static void apply(){}
}
