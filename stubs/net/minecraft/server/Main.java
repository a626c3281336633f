// Stand-in for Minecraft's net.minecraft.server.Main: starts the stand-in server on a world and reads console lines from stdin.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraftforge.fml.ModLoader;

public class Main {
	/** --world DIR (default run/world), --mods ID,... (more mod ids that count as loaded). */
	public static void main(String[] args) throws IOException {
		Path world = Path.of("run/world");
		List<String> mods = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--world") && i + 1 < args.length)
				world = Path.of(args[++i]);
			else if (args[i].equals("--mods") && i + 1 < args.length)
				mods.addAll(Arrays.asList(args[++i].split(",")));
			else {
				System.err.println("usage: Main [--world DIR] [--mods ID,...]");
				System.exit(2);
			}
		}
		MinecraftServer server = start(world, mods, System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		boolean running = true;
		for (String line; running && (line = in.readLine()) != null;)
			running = server.console(line);
		server.stop();
	}

	/** Loads the mods on the class path, starts a server on the world and joins "Player"; every line goes to out. */
	public static MinecraftServer start(Path world, Collection<String> extraMods, PrintStream out) {
		ModLoader.load(extraMods, out);
		MinecraftServer server = new MinecraftServer(world, out);
		server.start();
		return server;
	}
}
