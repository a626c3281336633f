package net.zalritia.cravings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the stand-in server with the mod on a world folder, feeds it console lines and reads back
 * what it printed.
 */
class ModServer implements AutoCloseable {
	final Path world;
	final MinecraftServer server;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private int read = 0;

	ModServer(Path world, String... mods) {
		this.world = world;
		this.server = Main.start(world, List.of(mods), new PrintStream(bytes, true, StandardCharsets.UTF_8));
	}

	/**
	 * Writes a server config file of the mod before the server starts; keys left out get their
	 * defaults.
	 */
	static void config(Path world, String file, String toml) throws IOException {
		Path path = world.resolve("serverconfig/Cravings/" + file);
		Files.createDirectories(path.getParent());
		Files.writeString(path, toml);
	}

	/**
	 * Runs the lines and returns what they printed.
	 */
	String run(String... lines) {
		for (String line : lines)
			server.console(line);
		String all = bytes.toString(StandardCharsets.UTF_8);
		String out = all.substring(read);
		read = all.length();
		return out;
	}

	CravingsModVariables.PlayerVariables vars() {
		return server.player().getCapability(CravingsModVariables.PLAYER_VARIABLES).orElse(null);
	}

	CravingsModVariables.MapVariables map() {
		return CravingsModVariables.MapVariables.get(server.player().m_9236_());
	}

	/**
	 * Gives the player a craving and lets one tick pass so that the client hears of it.
	 */
	String crave(String craving) {
		vars().current_craving = craving;
		vars().markSyncDirty();
		return run("tick 1");
	}

	/**
	 * Fails with the whole output when a line is missing from it.
	 */
	static void assertHas(String out, String... lines) {
		for (String line : lines)
			org.junit.jupiter.api.Assertions.assertTrue(out.contains(line), () -> "missing \"" + line + "\" in:\n" + out);
	}

	static void assertLacks(String out, String... lines) {
		for (String line : lines)
			org.junit.jupiter.api.Assertions.assertFalse(out.contains(line), () -> "unexpected \"" + line + "\" in:\n" + out);
	}

	float saturation() {
		return server.player().m_36324_().m_38722_();
	}

	@Override
	public void close() {
		server.stop();
	}
}
