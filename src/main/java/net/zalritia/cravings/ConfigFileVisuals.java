/*
 * Defines the mod's display settings in Cravings/cravings-visuals.toml: two on/off reminders and a
 * text choice of satisfy animation. The class follows the same build-then-register order and the
 * same load/reload routing to apply as the mod's other two config classes.
 */
package net.zalritia.cravings;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "cravings", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigFileVisuals {
    public static final ForgeConfigSpec SERVER_CONFIG;
    public static final Server SERVER;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SERVER = new Server(builder);
        SERVER_CONFIG = builder.build();
        // These are display options, but they are registered as SERVER type, so their values come
        // from the world's server config and are sent to clients rather than being set per client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "Cravings/cravings-visuals.toml");
    }

    // VARIABLES
    public static class Server {
        // VISUAL TOGGLES
        public final BooleanValue CFG_chat_reminder_toggle;
        public final BooleanValue CFG_effect_reminder_toggle;
        public final ConfigValue<String> CFG_satisfy_animation_toggle;

        // DESCRIPTIONS
        Server(ForgeConfigSpec.Builder builder) {
            // Visual Toggles
            builder.push("Visual toggles");
            CFG_chat_reminder_toggle = builder
                    .comment("Toggle a small custom icon that appears at the top center of the screen when the chat is open.")
                    .comment("Meant to remind you of your current craving. (Default: true)")
                    .define("Chat Craving Reminder", true);
            CFG_effect_reminder_toggle = builder
                    .comment("Toggle a visual potion effect icon that appears as a reminder of your current craving.")
                    .comment("This effect has no gameplay impact and disappears once the craving is satisfied or changed. (Default: true)")
                    .define("Effect Craving Reminder", true);
            // define with a plain String default adds no validator, so any text is accepted. The
            // allowed values Full, Minimal and Disabled are recorded only in the comment text, and
            // the default is "Full".
            CFG_satisfy_animation_toggle = builder
                    .comment("Choose the totem-like animation shown when you satisfy a craving.")
                    .comment("Full: Displays the entire craving sprite, which looks great but may feel large.")
                    .comment("Minimal: Shows only the effect icon for a more subtle animation.")
                    .comment("Allowed Values: Full, Minimal, Disabled. If the value is invalid, no animation will show, careful with that.")
                    .define("Satisfy Craving Animation", "Full");
            builder.pop();

        }
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        // Like the other classes, this compares the type only, so any of the mod's server-type
        // files loading passes it.
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    @SubscribeEvent
    public static void onReloading(final ModConfigEvent.Reloading event) {
        // Reloads go through the same type check and reach the same apply.
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            apply();
        }
    }

    public static void apply() {
    }
}
