// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: literal commands by name, with requirements.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> commands = new LinkedHashMap<>();

	public void register(LiteralArgumentBuilder<S> command) {
		commands.put(command.getLiteral(), command);
	}

	/** Whether the input's first word names a registered command, whatever its requirement. */
	public boolean knows(String input) {
		return commands.containsKey(input.strip().split(" +", 2)[0]);
	}

	public void execute(String input, S source) throws CommandSyntaxException {
		String[] words = input.strip().split(" +", 2);
		LiteralArgumentBuilder<S> command = commands.get(words[0]);
		// a command whose requirement fails is hidden, as if unknown
		if (command == null || !command.getRequirement().test(source) || command.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input.strip());
		if (words.length > 1)
			throw new CommandSyntaxException("Incorrect argument for command: " + input.strip());
		command.getCommand().run(new CommandContext<>(source));
	}
}
