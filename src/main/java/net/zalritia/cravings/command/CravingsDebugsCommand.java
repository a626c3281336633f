/*
 * Registers the cravingsreroll command, which hands the source's level and entity to
 * TestCravingsProcedure, using the same fake-player substitution as CravingsCheck.
 */
package net.zalritia.cravings.command;

import net.zalritia.cravings.procedures.TestCravingsProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CravingsDebugsCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands
				.m_82127_("cravingsreroll").requires(s -> {
					return s.m_6761_(4);
				}).executes(arguments -> {
					Level world = arguments.getSource().getUnsidedLevel();
					Entity entity = arguments.getSource().m_81373_();
					if (entity == null && world instanceof ServerLevel _servLevel)
						entity = FakePlayerFactory.getMinecraft(_servLevel);

					// Unlike CravingsCheck, the level goes to the procedure too; a null entity can
					// still arrive when the level is not a ServerLevel.
					TestCravingsProcedure.execute(world, entity);
					return 0;
				}));
	}
}
