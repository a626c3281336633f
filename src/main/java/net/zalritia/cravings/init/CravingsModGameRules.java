/*
 * Declares four boolean game rules in the PLAYER category, registered through GameRules.m_46189_
 * when the class loads. cravingsDebug and cravingsConsequences start false, while cravingsStreaks
 * and cravingsPalateCleanser start true.
 */
package net.zalritia.cravings.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CravingsModGameRules {
	/**
	 * Each string here is the rule id the gamerule command uses, and the Key is what code passes
	 * to a level's rules to read the value.
	 */
	public static final GameRules.Key<GameRules.BooleanValue> CRAVINGS_DEBUG = GameRules.m_46189_("cravingsDebug",
			GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	public static final GameRules.Key<GameRules.BooleanValue> CRAVINGS_CONSEQUENCES = GameRules.m_46189_(
			"cravingsConsequences", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	public static final GameRules.Key<GameRules.BooleanValue> CRAVINGS_STREAKS = GameRules.m_46189_("cravingsStreaks",
			GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
	public static final GameRules.Key<GameRules.BooleanValue> CRAVINGS_PALATE_CLEANSER = GameRules
			.m_46189_("cravingsPalateCleanser", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
}
