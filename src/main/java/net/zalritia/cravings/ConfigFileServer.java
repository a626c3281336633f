/*
 * Defines the mod's main server-scoped settings in Cravings/cravings-main.toml. They cover a
 * switch per craving category, timing and display options, relative weights for picking a craving,
 * streak bonus amounts and the Palate Cleanser cooldown. The static initializer runs the Server
 * constructor on one builder, builds the spec and registers it. The two mod-bus handlers then call
 * apply whenever a server-type config loads or reloads.
 */
package net.zalritia.cravings;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "cravings", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigFileServer {
    /**
     * Only keys defined on the builder before build() runs are part of this spec. Forge fills it
     * from the file when a world's server starts.
     */
    public static final ForgeConfigSpec SERVER_CONFIG;
    /**
     * Readers call get() on its fields, for example SERVER.CFG_sweet_craving_weight.get(), once
     * the config has loaded.
     */
    public static final Server SERVER;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Must come before build(), since the constructor is where every key is defined.
        SERVER = new Server(builder);
        SERVER_CONFIG = builder.build();
        // Registered as SERVER type, so the values are per world and sent to clients that connect.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "Cravings/cravings-main.toml");
    }

    // VARIABLES
    public static class Server {
        // CRAVING TOGGLES
        public final BooleanValue CFG_sweet_craving_toggle;
        /**
         * The toggles and the weights are separate keys for each category, so switching a category
         * off leaves its weight unchanged in the file.
         */
        public final BooleanValue CFG_healthy_craving_toggle;
        public final BooleanValue CFG_meaty_craving_toggle;
        public final BooleanValue CFG_fishy_craving_toggle;
        public final BooleanValue CFG_gross_craving_toggle;
        public final BooleanValue CFG_fancy_craving_toggle;
        public final BooleanValue CFG_hearty_craving_toggle;
        public final BooleanValue CFG_raw_craving_toggle;
        // MISC SETTINGS
        public final IntValue CFG_craving_set_interval;
        /**
         * Off by default. The value is a plain boolean, with no third state for ambient particles.
         */
        public final BooleanValue CFG_particles_toggle;
        /**
         * On by default.
         */
        public final BooleanValue CFG_craving_timers;
        // CRAVING WEIGHTS
        public final IntValue CFG_sweet_craving_weight;
        public final IntValue CFG_healthy_craving_weight;
        public final IntValue CFG_meaty_craving_weight;
        public final IntValue CFG_fishy_craving_weight;
        public final IntValue CFG_gross_craving_weight;
        public final IntValue CFG_fancy_craving_weight;
        public final IntValue CFG_hearty_craving_weight;
        public final IntValue CFG_raw_craving_weight;
        // STREAK SETTINGS
        public final IntValue CFG_streak_amount;
        public final IntValue CFG_bonus_xp;
        public final DoubleValue CFG_bonus_saturation;
        public final IntValue CFG_bonus_level;
        public final IntValue CFG_bonus_duration;
        // UPSET STOMACH SETTINGS
        public final BooleanValue CFG_upset_stomach_toggle;
        public final IntValue CFG_upset_stomach_duration;

        // DESCRIPTIONS
        Server(ForgeConfigSpec.Builder builder) {
            // Craving Toggles
            builder.push("Craving toggles");
            // The "(Default: …)" text in each comment is a literal string. If a default passed to
            // define or defineInRange changes, its comment has to be edited to match.
            CFG_sweet_craving_toggle = builder
                    .comment("Toggle the chance to crave something sweet. (Default: true)")
                    .define("Sweet Craving Toggle", true);
            CFG_healthy_craving_toggle = builder
                    .comment("Toggle the chance to crave something healthy. (Default: true)")
                    .define("Healthy Craving Toggle", true);
            CFG_meaty_craving_toggle = builder
                    .comment("Toggle the chance to crave something meaty. (Default: true)")
                    .define("Meaty Craving Toggle", true);
            CFG_fishy_craving_toggle = builder
                    .comment("Toggle the chance to crave something fishy. (Default: true)")
                    .define("Fishy Craving Toggle", true);
            CFG_gross_craving_toggle = builder
                    .comment("Toggle the chance to crave something gross. (Default: true)")
                    .define("Gross Craving Toggle", true);
            CFG_fancy_craving_toggle = builder
                    .comment("Toggle the chance to crave something fancy. (Default: true)")
                    .define("Fancy Craving Toggle", true);
            CFG_hearty_craving_toggle = builder
                    .comment("Toggle the chance to crave something hearty. (Default: true)")
                    .define("Hearty Craving Toggle", true);
            CFG_raw_craving_toggle = builder
                    .comment("Toggle the chance to crave something raw. (Default: true)")
                    .define("Raw Craving Toggle", true);
            builder.pop();
            // Misc Settings
            builder.push("Miscellaneous Settings");
            // The range starts at 1, so the interval can never be set to 0. The default of 12000,
            // halved as the comment suggests, gives 6000 as the starting effect duration.
            CFG_craving_set_interval = builder
                    .comment("How long will it take to crave something different. (Default: 12000)")
                    .comment("If you change this, make sure to tweak the effect's durations below to keep it balanced.")
                    .comment("Changing the effects to last half of this is a good starting point.")
                    .defineInRange("Time Between Cravings", 12000, 1, Integer.MAX_VALUE);
            CFG_particles_toggle = builder
                    .comment("Enable potion effect particles for benefits gained by satisfying cravings. (default: false)")
                    .comment("If true, ambient particles will be used, which are less intrusive and less visible.")
                    .define("Toggle Effect Particles", false);
            CFG_craving_timers = builder
                    .comment("Toggles whether craving reminder effects display a countdown timer")
                    .comment("When disabled, all cravings will show as “Infinite,” hiding the time left until the next craving. (default: true)")
                    .define("Craving Timer Display", true);
            builder.pop();
            // Craving Weights
            builder.comment("Craving Weights. These determine the chances of each craving triggering compared to each other.")
                    .comment("Weights are used instead of straight up chances. The higher the weight in comparison with the others, the higher the chance.")
                    .comment("Example: If Sweet = 40 and Healthy = 20, then Sweet has double the chance of being picked than healthy.")
                    .push("Craving Weights");
            // The comment chained before push above is attached to the "Craving Weights" table.
            // Each weight is limited to 1–1000, so none can be 0. With the defaults the weights
            // sum to 127. Used proportionally, as the table comment describes, Sweet would get
            // 20/127, about 15.7%, and Raw 5/127, about 3.9%.
            CFG_sweet_craving_weight = builder
                    .comment("Chance to crave something sweet. (Default: 20)")
                    .defineInRange("Sweet Craving Chance", 20, 1, 1000);
            CFG_healthy_craving_weight = builder
                    .comment("Chance to crave something healthy. (Default: 20)")
                    .defineInRange("Healthy Craving Chance", 20, 1, 1000);
            CFG_meaty_craving_weight = builder
                    .comment("Chance to crave something meaty. (Default: 20)")
                    .defineInRange("Meaty Craving Chance", 20, 1, 1000);
            CFG_fishy_craving_weight = builder
                    .comment("Chance to crave something fishy. (Default: 17)")
                    .defineInRange("Fishy Craving Chance", 17, 1, 1000);
            CFG_gross_craving_weight = builder
                    .comment("Chance to crave something gross. (Default: 17)")
                    .defineInRange("Gross Craving Chance", 17, 1, 1000);
            CFG_fancy_craving_weight = builder
                    .comment("Chance to crave something fancy. (Default: 14)")
                    .defineInRange("Fancy Craving Chance", 14, 1, 1000);
            CFG_hearty_craving_weight = builder
                    .comment("Chance to crave something hearty. (Default: 14)")
                    .defineInRange("Hearty Craving Chance", 14, 1, 1000);
            CFG_raw_craving_weight = builder
                    .comment("Chance to crave something raw. (Default: 5)")
                    .defineInRange("Raw Craving Chance", 5, 1, 1000);
            builder.pop();
            // Streak Settings
            builder.push("Streak Settings");
            // The minimum of 1 means a streak always needs at least one satisfied craving.
            CFG_streak_amount = builder
                    .comment("Number of consecutive cravings that must be satisfied to trigger a streak bonus. (default = 5)")
                    .defineInRange("Streak Amount", 5, 1, Integer.MAX_VALUE);
            // 0 is allowed, so the extra experience can be set to nothing.
            CFG_bonus_xp = builder
                    .comment("Extra experience points granted on top of the base reward when a streak bonus is triggered. (default = 5)")
                    .defineInRange("Bonus XP", 5, 0, Integer.MAX_VALUE);
            // A DoubleValue, so the file stores 3.0. It is limited to 0.0–20.0.
            CFG_bonus_saturation = builder
                    .comment("Extra saturation granted on top of the base reward when a streak bonus is triggered. (default = 3)")
                    .defineInRange("Bonus Saturation", 3.0, 0.0, 20.0);
            // The amplifier bonus is limited to 0–255. At the default of 0, no amplifier levels
            // are added.
            CFG_bonus_level = builder
                    .comment("Additional effect amplifier levels added to the reward effect during a streak bonus. (default = 0)")
                    .defineInRange("Bonus Level", 0, 0, 255);
            // At Minecraft's standard 20 ticks per second, the default 2400 ticks is 120 seconds.
            CFG_bonus_duration = builder
                    .comment("Extra duration (in ticks) added to the reward effect during a streak bonus. (default = 2400)")
                    .defineInRange("Bonus Duration", 2400, 0, Integer.MAX_VALUE);
            builder.pop();
            // Upset Stomach
            builder.push("Palate Cleanser Settings");
            CFG_upset_stomach_toggle = builder
                    .comment("Toggles whether drinking a Palate Cleanser applies the Upset Stomach effect as a cooldown.")
                    .comment("Disable to allow continuous use of the potion without any delay. (Default: true)")
                    .define("Upset Stomach Effect Toggle", true);
            // Applies only while the toggle above is true. The default 3000 ticks is 150 seconds
            // at 20 ticks per second, and 0 is accepted.
            CFG_upset_stomach_duration = builder
                    .comment("Sets the duration (in ticks) of the Upset Stomach cooldown applied after drinking a Palate Cleanser. (default = 3000)")
                    .defineInRange("Upset Stomach Duration", 3000, 0, Integer.MAX_VALUE);
            builder.pop();

        }
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        // The check is on type only, so loading the mod's other server-type files,
        // cravings-foods.toml and cravings-visuals.toml, also reaches apply.
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    @SubscribeEvent
    public static void onReloading(final ModConfigEvent.Reloading event) {
        // Reloading runs the same check as loading, so both paths meet in apply.
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    /**
     * The shared target of both handlers, so code here runs on the first load and on every reload.
     */
    public static void apply() {
    }
}
