/*
 * Registers the CravingsCheck server command, whose one action is to pass the command's entity to
 * ShowCurrentCravingProcedure, with a Forge fake player standing in when needed.
 */
package net.zalritia.cravings.command;

import net.zalritia.cravings.procedures.ShowCurrentCravingProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CheckCravingCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.m_82127_("CravingsCheck").executes(arguments -> {
					Level world = arguments.getSource().getUnsidedLevel();
					Entity entity = arguments.getSource().m_81373_();
					// When m_81373_ gives null on a ServerLevel, a fake player takes its place; on
					// any other level the procedure still receives null.
					if (entity == null && world instanceof ServerLevel _servLevel)
						entity = FakePlayerFactory.getMinecraft(_servLevel);

					ShowCurrentCravingProcedure.execute(entity);
					return 0;
				}));
	}
}
