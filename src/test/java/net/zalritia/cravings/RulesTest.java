/*
 * Drives the mod end to end: each case starts a ModServer on a fresh JUnit temporary world,
 * sometimes after writing a config file, then feeds it console lines and checks the tagged lines
 * it printed and the saved player or world variables. Most cases set a craving with crave, which
 * passes one tick, then eat a food or pass ticks. Where one case starts two servers, both use the
 * same folder, so a file written for the first run is still read by the second unless it is
 * rewritten.
 */
package net.zalritia.cravings;

import static net.zalritia.cravings.ModServer.assertHas;
import static net.zalritia.cravings.ModServer.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.zalritia.cravings.procedures.CraveDeciderProcedure;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest {
	@TempDir
	Path world;

	/**
	 * Leaves Healthy and Raw as the only enabled kinds of the eight the tests use; keys left out
	 * keep their defaults, and the trailing newline lets another table or key be appended.
	 */
	private static final String ONLY_HEALTHY_AND_RAW = "[\"Craving toggles\"]\n\"Sweet Craving Toggle\" = false\n\"Meaty Craving Toggle\" = false\n"
			+ "\"Fishy Craving Toggle\" = false\n\"Gross Craving Toggle\" = false\n\"Fancy Craving Toggle\" = false\n\"Hearty Craving Toggle\" = false\n";

	@Test
	void rollFallsInTheSliceOfAnEnabledCravingAndIsNoneWithAllOff() throws Exception {
		// Weights 3 and 5 give a roll range of 1 to 8: a roll up to 3 lands in Healthy's slice and
		// anything above, say 4 or 7.5, in Raw's; sixty draws make both slices likely to come up.
		ModServer.config(world, "cravings-main.toml", ONLY_HEALTHY_AND_RAW + "[\"Craving Weights\"]\n\"Healthy Craving Chance\" = 3\n\"Raw Craving Chance\" = 5\n");
		try (ModServer s = new ModServer(world)) {
			for (int i = 0; i < 60; i++) {
				// Calls the decider directly rather than through a command, then checks the result
				// against the roll it stored in the player variables.
				String craving = CraveDeciderProcedure.execute(s.server.player().m_9236_(), s.server.player());
				double roll = s.vars().craving_decider_random;
				assertTrue(roll >= 1 && roll <= 8, "roll " + roll);
				assertEquals(roll <= 3 ? "Healthy" : "Raw", craving, "roll " + roll);
			}
		}
		// Rewrites the same file with the last two toggles off as well, so no kind is enabled and
		// a reroll must leave None.
		ModServer.config(world, "cravings-main.toml", ONLY_HEALTHY_AND_RAW + "\"Healthy Craving Toggle\" = false\n\"Raw Craving Toggle\" = false\n");
		try (ModServer s = new ModServer(world)) {
			s.run("op", "/cravingsreroll", "tick 1");
			assertEquals("None", s.vars().current_craving);
		}
	}

	@Test
	void streakBonusNeedsARunAndTheGameRule() throws Exception {
		ModServer.config(world, "cravings-main.toml", "[\"Streak Settings\"]\n\"Streak Amount\" = 1\n");
		try (ModServer s = new ModServer(world)) {
			s.crave("Sweet");
			// The first cookie has no earlier satisfied craving to build on, so it gives the plain
			// 3; the second stays at 3 because the game rule is off.
			assertHas(s.run("eat minecraft:cookie"), "[xp] 3\n");
			s.run("gamerule cravingsStreaks false");
			s.crave("Sweet");
			assertHas(s.run("eat minecraft:cookie"), "[xp] 3\n");
			s.run("gamerule cravingsStreaks true");
			s.crave("Sweet");
			// With the rule back on, the bonus adds 5 to the base 3, giving 8, and grants the
			// streak advancement.
			assertHas(s.run("eat minecraft:cookie"), "[xp] 8\n", "[advancement] cravings:pinky_promise");
		}
	}

	@Test
	void saturationIsCappedAndTheMinimalAnimationShows() throws Exception {
		ModServer.config(world, "cravings-visuals.toml", "[\"Visual toggles\"]\n\"Satisfy Craving Animation\" = \"Minimal\"\n");
		try (ModServer s = new ModServer(world)) {
			s.crave("Hearty");
			// Saturation starts at 19 so that the stew would pass the maximum; the check below
			// expects it held at 20.
			s.server.player().m_36324_().m_38717_(19.0f);
			assertHas(s.run("eat minecraft:mushroom_stew"), "[animation] cravings:hearty_minimal");
			assertEquals(20.0f, s.saturation());
		}
	}

	@Test
	void nonFoodAndNonMatchingFoodChangeNothing() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Sweet");
			String out = s.run("eat cravings:sweet_full", "eat minecraft:beef");
			assertLacks(out, "[xp]", "[command]", "[advancement]");
			assertEquals("Sweet", s.vars().current_craving);
			assertEquals(0, s.vars().cravings_in_a_row);
			// 5.0 is a new player's saturation, so neither item fed the player.
			assertEquals(5.0f, s.saturation());
		}
	}

	@Test
	void itemTagSatisfiesLikeTheList() {
		// The test resources put minecraft:bread in the item tag cravings:fishy.
		try (ModServer s = new ModServer(world)) {
			s.crave("Fishy");
			// Bread counts for Fishy through the tag, paying out and clearing the craving as a
			// listed food would.
			assertHas(s.run("eat minecraft:bread"), "[xp] 5\n");
			assertEquals("None", s.vars().current_craving);
		}
	}

	@Test
	void advancementsForKindsStreaksAndFoods() {
		try (ModServer s = new ModServer(world)) {
			// One food for each of the eight kinds, eaten in turn; this set earns the all-kinds
			// advancements, while the repeat advancements need a second meal of one kind.
			String[][] meals = { { "Sweet", "cookie" }, { "Healthy", "carrot" }, { "Meaty", "cooked_beef" }, { "Fishy", "cooked_cod" },
					{ "Gross", "rotten_flesh" }, { "Fancy", "enchanted_golden_apple" }, { "Hearty", "mushroom_stew" }, { "Raw", "beef" } };
			StringBuilder out = new StringBuilder();
			for (String[] meal : meals) {
				s.crave(meal[0]);
				out.append(s.run("eat minecraft:" + meal[1]));
			}
			assertHas(out.toString(), "[advancement] cravings:show_off", "[advancement] cravings:craving_some_craving_cravings");
			assertLacks(out.toString(), "cravings:fool_me_twice", "cravings:youdocare");
			assertEquals(8, s.vars().cravings_done);
			s.crave("Raw");
			assertHas(s.run("eat minecraft:beef"), "[advancement] cravings:fool_me_twice");
			s.crave("Sweet");
			assertHas(s.run("eat minecraft:cookie"), "[advancement] cravings:youdocare");
			// Two repeat meals leave the count at 8, so it counts kinds satisfied, not meals.
			assertEquals(8, s.vars().cravings_done);
		}
	}

	@Test
	void noSelfControlNeedsTwoCravingsWithinTheWindow() {
		try (ModServer s = new ModServer(world)) {
			s.crave("Sweet");
			// 3600 ticks pass after the first meal, so the second falls outside the window; the
			// third follows the second at once and earns the advancement.
			s.run("eat minecraft:cookie", "tick 3600");
			s.crave("Sweet");
			assertLacks(s.run("eat minecraft:cookie"), "no_self_control");
			s.crave("Sweet");
			assertHas(s.run("eat minecraft:cookie"), "[advancement] cravings:no_self_control");
		}
	}

	@Test
	void consequencesFollowThePreviousCravingAndTheGameRule() {
		try (ModServer s = new ModServer(world)) {
			s.run("op");
			s.crave("Hearty");
			// Consequences are off by default, so a reroll over an unmet craving adds no effect.
			String out = s.run("/cravingsreroll", "tick 1");
			assertLacks(out, "[effect+]");
			s.run("gamerule cravingsConsequences true");
			s.crave("Hearty");
			out = s.run("/cravingsreroll", "tick 1");
			assertHas(out, "[effect+] minecraft:hunger 900 0");
			// Hearty gets the 900-tick hunger, not the 300-tick one that Fishy and Gross get
			// below.
			assertLacks(out, "minecraft:hunger 300");
			// A respawned player starts without effects, so each case prints its own.
			for (String craving : new String[] { "Fishy", "Gross" }) {
				s.run("respawn");
				s.crave(craving);
				assertHas(s.run("/cravingsreroll", "tick 1"), "[effect+] minecraft:hunger 300 0", "[effect+] minecraft:nausea 400 0");
			}
			s.run("respawn");
			s.crave("None");
			// With no craving there is nothing to punish, even with the rule on.
			assertLacks(s.run("/cravingsreroll", "tick 1"), "[effect+]");
		}
	}

	@Test
	void reminderIsInfiniteWithoutTimersAndAbsentWhenOff() throws Exception {
		ModServer.config(world, "cravings-main.toml", "[\"Miscellaneous Settings\"]\n\"Craving Timer Display\" = false\n");
		try (ModServer s = new ModServer(world)) {
			s.crave("Raw");
			// With the timer display off, the reminder is given with duration -1, the infinite
			// duration.
			assertHas(s.run("tick 62"), "[effect+] cravings:raw_effect -1 0");
		}
		// Only the visuals file is written here, so the main file from the first run still turns
		// the timer display off.
		ModServer.config(world, "cravings-visuals.toml", "[\"Visual toggles\"]\n\"Effect Craving Reminder\" = false\n");
		try (ModServer s = new ModServer(world)) {
			s.crave("Raw");
			assertLacks(s.run("tick 62"), "[effect+] cravings:raw_effect");
		}
	}

	@Test
	void farmersDelightFoodsNeedTheToggle() throws Exception {
		ModServer.config(world, "cravings-foods.toml", "[\"Farmer's delight Compat\"]\n\"Farmer's Delight Compatibility\" = false\n");
		// The Farmer's Delight mod is loaded but its compat is off, so its pie neither pays out
		// nor clears the craving.
		try (ModServer s = new ModServer(world, "farmersdelight")) {
			s.crave("Sweet");
			assertLacks(s.run("eat farmersdelight:apple_pie"), "[xp]");
			assertEquals("Sweet", s.vars().current_craving);
		}
	}

	@Test
	void configValueOutOfRangeGetsItsDefault() throws Exception {
		// 0 is outside this key's allowed range; one tick later the world holds the 12000 default
		// and the file on disk has been rewritten with it.
		ModServer.config(world, "cravings-main.toml", "[\"Miscellaneous Settings\"]\n\"Time Between Cravings\" = 0\n");
		try (ModServer s = new ModServer(world)) {
			s.run("tick 1");
			assertEquals(12000, s.map().craving_set_interval);
			assertTrue(Files.readString(world.resolve("serverconfig/Cravings/cravings-main.toml")).contains("= 12000"));
		}
	}
}
