// Stand-in for Minecraft's net.minecraft.commands.Commands: the server's command dispatcher.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	/** Runs a registered command (a leading "/" is dropped); vanilla commands are not rebuilt, so any other is printed. */
	public void m_230957_(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		if (dispatcher.knows(line))
			run(source, line);
		else
			source.getServer().out.println("[command] " + line);
	}

	/** Runs a registered command, printing why one is refused. */
	public void run(CommandSourceStack source, String line) {
		try {
			dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			source.getServer().out.println("[error] " + e.getMessage());
		}
	}
}
