/*
 * Drives each feature of the mod end to end through ModServer, opened over a temporary world
 * folder. Each test feeds it text commands such as tick, eat, drink and op, and checks the tagged
 * log lines that run returns using assertHas and assertLacks. Config files are written with
 * ModServer.config before a server opens, and s.vars() and s.map() expose the live player and
 * world variables for setup and checks. Every test opens its server in try-with-resources, so it
 * is closed at the end of the block.
 */
package net.zalritia.cravings;

import static net.zalritia.cravings.ModServer.assertHas;
import static net.zalritia.cravings.ModServer.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.zalritia.cravings.init.CravingsModItems;
import net.zalritia.cravings.init.CravingsModMobEffects;
import net.zalritia.cravings.init.CravingsModPotions;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.client.Minecraft;
import net.minecraftforge.registries.RegistryObject;

/**
 * One test for each job of the mod, run on the stand-in server as a player would.
 */
class JobsTest {
	/**
	 * JUnit supplies an empty folder for each test, so configs and saved variables never leak
	 * between tests; j14 reuses it within one test to simulate a restart.
	 */
	@TempDir
	Path world;

	/**
	 * Counts the public fields of an init class that hold a RegistryObject whose get is non-null.
	 * The fields are read with field.get(null), so they are expected to be static.
	 */
	private static int registered(Class<?> init) throws Exception {
		int count = 0;
		for (Field field : init.getFields())
			if (field.get(null) instanceof RegistryObject<?> object && object.get() != null)
				count++;
		return count;
	}

	@Test
	void j1ModLoadsRegistersAndReadsItsConfigs() throws Exception {
		// Written before the server starts so that the interval of 600 is read on load, which the
		// last assert checks.
		ModServer.config(world, "cravings-main.toml", "[\"Miscellaneous Settings\"]\n\"Time Between Cravings\" = 600\n");
		try (ModServer s = new ModServer(world)) {
			assertEquals(16, registered(CravingsModItems.class));
			assertEquals(10, registered(CravingsModMobEffects.class));
			assertEquals(2, registered(CravingsModPotions.class));
			for (String file : new String[] { "main", "effects", "foods", "visuals" })
				assertTrue(Files.exists(world.resolve("serverconfig/Cravings/cravings-" + file + ".toml")), file);
			assertTrue(Files.readString(world.resolve("serverconfig/Cravings/cravings-effects.toml")).contains("Sweet XP Amount"));
			String out = s.run("gamerule cravingsDebug true", "/CravingsCheck", "tick 1");
			assertLacks(out, "[error]");
			assertHas(out, "[chat] Your current craving: None");
			assertEquals(600, s.map().craving_set_interval);
		}
	}

	@Test
	void j2CravingIsRolledWhenTheIntervalRunsOut() throws Exception {
		// Every craving except Healthy is toggled off, so the decider can only pick Healthy and
		// the result is fixed.
		ModServer.config(world, "cravings-main.toml", "[\"Craving toggles\"]\n\"Sweet Craving Toggle\" = false\n\"Meaty Craving Toggle\" = false\n"
				+ "\"Fishy Craving Toggle\" = false\n\"Gross Craving Toggle\" = false\n\"Fancy Craving Toggle\" = false\n\"Hearty Craving Toggle\" = false\n"
				+ "\"Raw Craving Toggle\" = false\n[\"Miscellaneous Settings\"]\n\"Time Between Cravings\" = 20\n");
		try (ModServer s = new ModServer(world)) {
			// With a 20-tick interval, 19 ticks leave elapsed at 19 and no craving. The 20th tick
			// rolls Healthy, resets elapsed to 0 and stores the old None as previous_craving.
			s.run("tick 19");
			assertEquals("None", s.vars().current_craving);
			assertEquals(19, s.vars().craving_elapsed_ticks);
			s.run("tick 1");
			assertEquals("Healthy", s.vars().current_craving);
			assertEquals("None", s.vars().previous_craving);
			assertEquals(0, s.vars().craving_elapsed_ticks);
			// A second full interval moves Healthy into previous_craving.
			s.run("tick 20");
			assertEquals("Healthy", s.vars().previous_craving);
		}
	}

	@Test
	void j3EatingAMatchingFoodSatisfiesTheCraving() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Sweet");
			String out = s.run("eat minecraft:cookie");
			// The plain sweet reward for a cookie when cravings_in_a_row starts at 0, so the
			// streak branch's non-zero test fails.
			assertHas(out, "[command] title @p actionbar {\"text\":\"Sweet craving satisfied!\"}", "[xp] 3\n", "[effect+] minecraft:speed 6000 0",
					"[animation] cravings:sweet_full", "[advancement] cravings:yummers", "[score] craving_satisfied Player 1");
			assertEquals(6.0f, s.saturation());
			assertEquals("None", s.vars().current_craving);
			assertTrue(s.vars().sweet_done);
			assertEquals(1, s.vars().cravings_done);
			assertEquals(1, s.vars().cravings_in_a_row);
			// The craving_satisfied score drops back to 0 within the next 20 ticks.
			assertHas(s.run("tick 20"), "[score] craving_satisfied Player 0");
		}
	}

	@Test
	void j4EveryStreakAmountThCravingAddsTheBonus() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Sweet");
			// 4 in a row plus this craving makes 5, which meets the streak condition under the
			// default settings. Compared with j3, the bonus adds 5 xp (3 to 8), 2400 ticks (6000
			// to 8400) and 3 saturation (6 to 9).
			s.vars().cravings_in_a_row = 4;
			String out = s.run("eat minecraft:cookie");
			assertHas(out, "[xp] 8\n", "[effect+] minecraft:speed 8400 0", "[advancement] cravings:pinky_promise");
			assertEquals(9.0f, s.saturation());
		}
	}

	@Test
	void j5AMissedCravingHasConsequences() throws Exception {
		ModServer.config(world, "cravings-main.toml", "[\"Miscellaneous Settings\"]\n\"Time Between Cravings\" = 20\n");
		try (ModServer s = new ModServer(world)) {
			s.run("gamerule cravingsConsequences true");
			s.crave("Sweet");
			// The streak of 3 must be reset to 0 by the missed craving, and Sweet is kept as
			// previous_craving.
			s.vars().cravings_in_a_row = 3;
			String out = s.run("tick 19");
			assertHas(out, "[effect+] minecraft:hunger 300 0", "[effect+] minecraft:slowness 1200 0");
			assertEquals(3.5f, s.saturation());
			assertEquals(0, s.vars().cravings_in_a_row);
			assertEquals("Sweet", s.vars().previous_craving);
			// The ignored-craving title shows up within the following 60 ticks.
			assertHas(s.run("tick 60"), "[command] title @s actionbar {\"text\":\"You ignored your craving...\"}");
		}
	}

	@Test
	void j6TheReminderEffectLastsTheRestOfTheInterval() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Sweet");
			String out = s.run("tick 62");
			Matcher m = Pattern.compile("\\[effect\\+\\] cravings:sweet_effect (\\d+) 0").matcher(out);
			assertTrue(m.find(), out);
			int duration = Integer.parseInt(m.group(1));
			// With a 12000-tick interval, after 62 ticks the reminder must last 11938 to 11940
			// ticks, which allows 2 ticks of slack.
			assertTrue(duration >= 12000 - 62 && duration <= 12000 - 60, out);
		}
	}

	@Test
	void j7ChatShowsTheCravingIcon() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Meaty");
			// No icon is drawn before 60 ticks have passed; afterwards the meaty_minimal texture
			// appears with no warning.
			assertLacks(s.run("chat"), "[blit]");
			s.run("tick 60");
			String out = s.run("chat");
			assertHas(out, "[blit] cravings:textures/item/meaty_minimal.png");
			assertLacks(out, "[warn]");
		}
	}

	@Test
	void j8CravingsCheckTellsTheCurrentCraving() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Fancy");
			assertHas(s.run("/CravingsCheck"), "[chat] Your current craving: Fancy");
			// Run from the console there is no player craving, so the check reports None.
			assertHas(s.run("console CravingsCheck"), "[chat] Your current craving: None");
		}
	}

	@Test
	void j9RerollNeedsLevelFour() {
		try (ModServer s = new ModServer(world)) {
			// Without op the reroll fails with an error. After op it sets a craving, while
			// previous_craving stays at the old None.
			assertHas(s.run("/cravingsreroll", "tick 1"), "[error]");
			assertEquals("None", s.vars().current_craving);
			s.run("op", "/cravingsreroll", "tick 1");
			assertNotEquals("None", s.vars().current_craving);
			assertEquals("None", s.vars().previous_craving);
		}
	}

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so a match at the very end is still
	 * counted, and Pattern.quote stops the brackets acting as regex. For example, a[x]b[x] splits
	 * into a, b and an empty piece, giving 3 - 1 = 2.
	 */
	private static int count(String out, String line) {
		return out.split(Pattern.quote(line), -1).length - 1;
	}

	@Test
	void j10DebugTellsEachListOnce() {
		try (ModServer s = new ModServer(world, "farmersdelight")) {
			// Before cravingsDebug is turned on, eating prints no food-list lines.
			assertLacks(s.run("eat minecraft:pumpkin_pie"), "You just ate");
			s.run("gamerule cravingsDebug true");
			// Pumpkin pie is on both the sweet and hearty lists, so exactly two lines are
			// expected, one per list; bone broth is only on the gross list.
			String out = s.run("eat minecraft:pumpkin_pie");
			assertEquals(1, count(out, "[chat] You just ate a sweet food!"));
			assertEquals(1, count(out, "[chat] You just ate a hearty food!"));
			assertEquals(2, count(out, "You just ate"));
			out = s.run("eat farmersdelight:bone_broth");
			assertEquals(1, count(out, "[chat] You just ate a gross food!"));
			assertEquals(1, count(out, "You just ate"));
		}
	}

	@Test
	void j11FarmersDelightFoodsSatisfyCravings() {
		try (ModServer s = new ModServer(world, "farmersdelight")) {
			s.crave("Hearty");
			// A Farmer's Delight food satisfies Hearty and gives health boost for 6000 ticks at
			// amplifier 0.
			String out = s.run("eat farmersdelight:stuffed_pumpkin");
			assertHas(out, "[effect+] minecraft:health_boost 6000 0", "[advancement] cravings:yummers");
			assertEquals("None", s.vars().current_craving);
			assertEquals(1, s.vars().cravings_in_a_row);
		}
	}

	@Test
	void j12PalateCleanserDropsTheCravingThenUpsetsTheStomach() throws Exception {
		// The short duration of 40 lets the test wait out the upset stomach.
		ModServer.config(world, "cravings-main.toml", "[\"Palate Cleanser Settings\"]\n\"Upset Stomach Duration\" = 40\n");
		try (ModServer s = new ModServer(world)) {
			s.run("gamerule cravingsConsequences true");
			s.crave("Sweet");
			assertHas(s.run("drink cravings:palate_cleanser"), "[effect+] cravings:upset_stomach 40 0");
			// The next tick rolls a new craving without hunger, because palate_cleansing exempts
			// the dropped Sweet craving; the flag is then cleared.
			String out = s.run("tick 1");
			assertLacks(out, "minecraft:hunger");
			assertEquals("Sweet", s.vars().previous_craving);
			assertEquals(0, s.vars().craving_elapsed_ticks);
			assertFalse(s.vars().palate_cleansing);
			String craving = s.vars().current_craving;
			// While upset_stomach_active is set, a second cleanser adds no effect and leaves the
			// craving as it is.
			assertLacks(s.run("drink cravings:palate_cleanser", "tick 1"), "[effect+]");
			assertEquals(craving, s.vars().current_craving);
			// After 40 ticks the effect ends and upset_stomach_active is cleared, and the hunger
			// potion still gives hunger.
			assertHas(s.run("tick 40"), "[effect-] cravings:upset_stomach");
			assertFalse(s.vars().upset_stomach_active);
			assertHas(s.run("drink cravings:hunger_potion"), "[effect+] minecraft:hunger 1800 0");
		}
	}

	@Test
	void j13WaterBreathingUnderWaterAfterFishyGrantsSituationallyOp() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Fishy");
			assertHas(s.run("eat minecraft:cooked_cod"), "[effect+] minecraft:water_breathing 6000 0");
			assertTrue(s.vars().fishy_adv);
			// The advancement needs both the fishy reward flag and water: 60 ticks on land do not
			// grant it.
			assertLacks(s.run("tick 60"), "situationally_op");
			assertHas(s.run("water", "tick 60"), "[advancement] cravings:situationally_op");
		}
	}

	/**
	 * The client player's copy of the variables, or null if it lacks the capability.
	 */
	private static CravingsModVariables.PlayerVariables client() {
		return Minecraft.m_91087_().f_91074_.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(null);
	}

	@Test
	void j14VariablesReachTheClientAndSurviveRespawnAndRestart() {
		try (ModServer s = new ModServer(world)) {
			// Two ticks give the reroll time to reach the client copy.
			s.run("op", "/cravingsreroll", "tick 2");
			String craving = s.vars().current_craving;
			assertEquals(craving, client().current_craving);
			assertEquals(127, CravingsModVariables.MapVariables.get(Minecraft.m_91087_().f_91074_.m_9236_()).enabled_cravings_total_weight);
			// Changed without marking them dirty: only the respawn and dimension pushes send them.
			s.vars().cravings_done = 3;
			s.run("respawn");
			assertEquals(craving, s.vars().current_craving);
			assertEquals(3, s.vars().cravings_done);
			assertEquals(3, client().cravings_done);
			s.vars().cravings_done = 4;
			s.run("dimension minecraft:the_nether");
			assertEquals(4, client().cravings_done);
		}
		// A second server on the same folder must load cravings_done 4 and the total weight of 127
		// back from the save.
		try (ModServer s = new ModServer(world)) {
			assertEquals(4, s.vars().cravings_done);
			assertEquals(127, s.map().enabled_cravings_total_weight);
		}
	}
}
