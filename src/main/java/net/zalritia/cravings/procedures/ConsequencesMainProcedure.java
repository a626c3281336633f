/*
 * Applies the penalty for a player's previous craving when the CRAVINGS_CONSEQUENCES game rule is
 * on. It first refreshes the world variables from config, then lowers the player's m_38722_() food
 * value by saturation_loss. Next it picks status effects from the previous_craving string held in
 * the player capability. Finally it queues a delayed command whose text comes from the
 * ConsequencesText key. Durations, levels and the particle flag all come from MapVariables, so
 * ConsequencesConfigProcedure must run first.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.CravingsMod;
import net.zalritia.cravings.init.CravingsModGameRules;
import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ConsequencesMainProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Both conditions must hold, so the game rule can switch every consequence off at once.
		if (entity instanceof Player && true == world.m_6106_().m_5470_().m_46207_(CravingsModGameRules.CRAVINGS_CONSEQUENCES)) {
			// Refreshes MapVariables from the server config, so every read below sees current
			// values.
			ConsequencesConfigProcedure.execute(world, entity);
			// Subtracts only when saturation_loss is strictly less than the current value, so the
			// result stays above zero. With a loss of 2, a value of 5.0 becomes 3.0, while 1.5 or
			// 2.0 is left unchanged.
			if (CravingsModVariables.MapVariables.get(world).saturation_loss < (entity instanceof Player _plr ? _plr.m_36324_().m_38722_() : 0)) {
				if (entity instanceof Player _player)
					_player.m_36324_().m_38717_((float) ((entity instanceof Player _plr ? _plr.m_36324_().m_38722_() : 0) - CravingsModVariables.MapVariables.get(world).saturation_loss));
			}
			// Every craving except Hearty gets the hunger_duration/hunger_level effect; Hearty
			// gets the same effect with the hunger_hearty settings below, so exactly one of the
			// two applies. Putting the literal first keeps a null previous_craving from throwing.
			// A missing capability is replaced by a new PlayerVariables.
			if (!"Hearty".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES)
					.orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				// Levels are stored one-based and the amplifier is zero-based, so hunger_level 2
				// becomes amplifier 1. The true argument marks the effect ambient, and
				// particles_toggle sets its visibility.
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19612_, (int) CravingsModVariables.MapVariables.get(world).hunger_duration,
							(int) (CravingsModVariables.MapVariables.get(world).hunger_level - 1), (true), (CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			// The craving checks are independent, so a player can get hunger plus one
			// craving-specific effect; for example, Sweet gives both hunger and slowness.
			if ("Sweet".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) CravingsModVariables.MapVariables.get(world).slowness_duration,
							(int) (CravingsModVariables.MapVariables.get(world).slowness_level - 1), (true), (CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			if ("Healthy".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, (int) CravingsModVariables.MapVariables.get(world).mining_fatigue_duration,
							(int) (CravingsModVariables.MapVariables.get(world).mining_fatigue_level - 1), (true), (CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			if ("Meaty".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, (int) CravingsModVariables.MapVariables.get(world).weakness_duration,
							(int) (CravingsModVariables.MapVariables.get(world).weakness_level - 1), (true), (CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			// Fishy and Gross share the nausea effect. Like blindness below, it uses a fixed
			// amplifier of 0, so only its duration is configurable.
			if (("Fishy".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)
					|| "Gross".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving))) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, (int) CravingsModVariables.MapVariables.get(world).nausea_duration, 0, (true),
							(CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			if ("Fancy".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, (int) CravingsModVariables.MapVariables.get(world).blindness_duration, 0, (true),
							(CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			// Hearty's replacement for the general hunger effect that was skipped above.
			if ("Hearty".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19612_, (int) CravingsModVariables.MapVariables.get(world).hunger_hearty_duration,
							(int) (CravingsModVariables.MapVariables.get(world).hunger_hearty_level - 1), (true), (CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			// Raw applies the luck_duration/luck_level effect, again with the level reduced by one
			// for the amplifier.
			if ("Raw".equals((entity.getCapability(CravingsModVariables.PLAYER_VARIABLES).orElseGet(CravingsModVariables.PlayerVariables::new)).previous_craving)) {
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, (int) CravingsModVariables.MapVariables.get(world).luck_duration,
							(int) (CravingsModVariables.MapVariables.get(world).luck_level - 1), (true), (CravingsModVariables.MapVariables.get(world).particles_toggle)));
			}
			// Runs after a delay of 60 passed to queueServerWork. The lambda holds the entity
			// itself, so the checks inside see its state at that later time.
			CravingsMod.queueServerWork(60, () -> {
				// The server is re-checked because it is read only after the delay. The command
				// runs as the entity, at its position and rotation, with permission level 4. Its
				// text is the getString() of the ConsequencesText component.
				if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null)
					entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _slevel ? _slevel : null, 4, entity.m_7755_().getString(), entity.m_5446_(),
							entity.m_9236_().m_7654_(), entity),
							Component.m_237115_("ConsequencesText").getString());
			});
		}
	}
}
