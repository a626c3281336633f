// Stand-in for Minecraft's net.minecraft.commands.CommandSource: whoever receives command feedback (none is printed here).
package net.minecraft.commands;

public interface CommandSource {
	CommandSource f_80164_ = new CommandSource() {
	};
}
