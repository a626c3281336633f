package net.zalritia.cravings.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.zalritia.cravings.procedures.TestCravingsProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers "cravingsreroll", which hands the source's level and entity to the test procedure.
 */
@Mod.EventBusSubscriber
public class CravingsDebugsCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register((LiteralArgumentBuilder) ((LiteralArgumentBuilder) Commands
				.m_82127_("cravingsreroll").requires(s -> {
					// Only sources at permission level 4 can see or run this command; lower levels
					// get it hidden from suggestions and rejected.
					return s.m_6761_(4);
				})).executes(arguments -> {
					Level world = ((CommandSourceStack) arguments.getSource()).getUnsidedLevel();
					double x = ((CommandSourceStack) arguments.getSource()).m_81371_().m_7096_();
					double y = ((CommandSourceStack) arguments.getSource()).m_81371_().m_7098_();
					double z = ((CommandSourceStack) arguments.getSource()).m_81371_().m_7094_();
					Entity entity = ((CommandSourceStack) arguments.getSource()).m_81373_();
					// Console and command-block runs have no entity, so a fake player for the
					// server level is used instead; on a non-server level the entity stays null.
					if (entity == null && world instanceof ServerLevel _servLevel)
						entity = FakePlayerFactory.getMinecraft(_servLevel);
					// Direction and the coordinates are only computed here and are not passed to
					// the procedure.
					Direction direction = Direction.DOWN;
					if (entity != null)
						direction = entity.m_6350_();

					// Unlike the check command, this passes the world too, and the entity may be
					// the fake player rather than a real one.
					TestCravingsProcedure.execute(world, entity);
					// Always reports 0 to the dispatcher, so success cannot be read from the
					// return value.
					return 0;
				}));
	}
}
