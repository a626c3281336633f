/*
 * Pays one Fishy satisfaction to a player: a server command, an experience orb, saturation and a
 * mob effect, all sized by world-wide MapVariables, with extra amounts and the
 * cravings:pinky_promise advancement on streak turns. Afterwards it sets fishy_adv, ends the
 * craving, plays a client item animation and counts a first Fishy success into cravings_done.
 * Reads fall back to a fresh PlayerVariables via orElseGet, while writes go through ifPresent, so
 * an entity lacking the capability reads defaults and stores nothing. cravings_in_a_row is read
 * but never changed here.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.init.CravingsModGameRules;
import net.zalritia.cravings.init.CravingsModItems;
import net.zalritia.cravings.init.CravingsModMobEffects;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Rewards the player for satisfying a "Fishy" craving with water breathing, then clears the craving and
 * updates per-player statistics.
 */
public class FishySatisfiedProcedure {
	/**
	 * Null returns at once, and a non-Player entity skips the whole body.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// The command runs only on a ServerLevel, using the text of the "FishySatisfied"
			// component with a CommandSourceStack at (x, y, z) and permission level 4.
			if (world instanceof ServerLevel _level)
				_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "",
						Component.m_237113_(""), _level.m_7654_(), null).m_81324_(), Component.m_237115_("FishySatisfied").getString());
			// Every streak_amount-th craving in a row grants the streak bonus
			if ((((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_in_a_row + 1) % CravingsModVariables.MapVariables.get(world).streak_amount == 0
					&& (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_in_a_row != 0) && (true == world.m_6106_().m_5470_().m_46207_(CravingsModGameRules.CRAVINGS_STREAKS))) {
				// With streak_amount 3 the bonus fires at cravings_in_a_row 2, 5 and 8, because (2
				// + 1) % 3 == 0. A count of 0 never qualifies, and the CRAVINGS_STREAKS rule must
				// be on. The orb's value is the sum cast to int, which drops any fraction.
				if (world instanceof ServerLevel _level)
					_level.m_7967_(new ExperienceOrb(_level, x, y, z, (int) (CravingsModVariables.MapVariables.get(world).fishy_xp_amount + CravingsModVariables.MapVariables.get(world).bonus_xp)));
				// Saturation becomes its current value plus fishy_saturation_amount plus
				// bonus_saturation, with no limit until the cap below: 18 + 2 + 3 = 23 is cut to
				// 20.
				if (entity instanceof Player _player)
					_player.m_36324_().m_38717_(
							(float) (((entity instanceof Player _plr ? _plr.m_36324_().m_38722_() : 0) + CravingsModVariables.MapVariables.get(world).fishy_saturation_amount + CravingsModVariables.MapVariables.get(world).bonus_saturation)));
				// The bonus lengthens the reward and raises its amplifier.
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, (int) (CravingsModVariables.MapVariables.get(world).fishy_wbreathing_duration + CravingsModVariables.MapVariables.get(world).bonus_duration),
							(int) CravingsModVariables.MapVariables.get(world).bonus_level, (true), CravingsModVariables.MapVariables.get(world).particles_toggle));
				// While m_8193_ reports false, each criterion from m_8219_ goes to m_135988_; the
				// base branch never touches the advancement.
				if (entity instanceof ServerPlayer _player) {
					Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("cravings:pinky_promise"));
					AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			} else {
				if (world instanceof ServerLevel _level)
					_level.m_7967_(new ExperienceOrb(_level, x, y, z, (int) (CravingsModVariables.MapVariables.get(world).fishy_xp_amount)));
				if (entity instanceof Player _player)
					_player.m_36324_().m_38717_(
							(float) (((entity instanceof Player _plr ? _plr.m_36324_().m_38722_() : 0) + CravingsModVariables.MapVariables.get(world).fishy_saturation_amount)));
				// The base effect uses amplifier 0 and fishy_wbreathing_duration cast to int. It
				// is added only where the entity's level gives false from m_5776_, whereas the
				// animations need world.m_5776_() to be true.
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, (int) CravingsModVariables.MapVariables.get(world).fishy_wbreathing_duration, 0, (true),
							CravingsModVariables.MapVariables.get(world).particles_toggle));
			}
			// Saturation is capped at 20
			if ((entity instanceof Player _plr ? _plr.m_36324_().m_38722_() : 0) > 20) {
				if (entity instanceof Player _player)
					_player.m_36324_().m_38717_((float) (20));
			}
			// Once a Fishy craving was satisfied, the player tick checks for situationally_op.
			{
				// Set on every call, streak or not, and before the craving is cleared.
				boolean _setval = true;
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.fishy_adv = _setval;
					capability.markSyncDirty();
				});
			}
			// Removal of the craving's effect and the reset to "None" follow on every path.
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(CravingsModMobEffects.FISHY_EFFECT.get());
			{
				String _setval = "None";
				entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.current_craving = _setval;
					capability.markSyncDirty();
				});
			}
			// The toggle must equal "Full", "full", "Minimal" or "minimal" exactly; other
			// spellings animate nothing. A Full toggle where world.m_5776_() is false also shows
			// nothing, because the else-if is skipped.
			if ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).satisfy_animation_toggle.equals("Full")
					|| (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).satisfy_animation_toggle.equals("full")) {
				if (world.m_5776_())
					Minecraft.m_91087_().f_91063_.m_109113_(new ItemStack(CravingsModItems.FISHY_FULL.get()));
			} else if (((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).satisfy_animation_toggle.equals("Minimal")
					|| (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).satisfy_animation_toggle.equals("minimal"))
					&& world.m_5776_()) {
				Minecraft.m_91087_().f_91063_.m_109113_(new ItemStack(CravingsModItems.FISHY_MINIMAL.get()));
			}
			// fishy_done keeps cravings_done counting each craving type once.
			if (!(entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).fishy_done) {
				{
					// cravings_done is read, raised by 1 and written back, then fishy_done is set,
					// so a player at 4 reaches 5 on the first Fishy success only.
					double _setval = ((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).cravings_done + 1);
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.cravings_done = _setval;
						capability.markSyncDirty();
					});
				}
				{
					boolean _setval = true;
					entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.fishy_done = _setval;
						capability.markSyncDirty();
					});
				}
			}
		}
	}
}
