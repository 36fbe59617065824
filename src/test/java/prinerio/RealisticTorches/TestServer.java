package prinerio.RealisticTorches;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * Runs the stand-in server in the working directory (target/test-server) with the plugin loaded
 * as the server loads it, from plugin.yml on the test class path.
 */
class TestServer {
	static StandInServer server;
	static RealisticTorches plugin;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Stops the running server and starts one on an empty folder, with this config.yml (or none). */
	static void fresh(String config) throws Exception {
		stop();
		wipe();
		if (config != null) {
			new File(Data.pluginFolder).mkdir();
			Files.write(Data.configFile.toPath(), config.getBytes());
		}
		startServer();
		enable();
	}

	/** Leaves an empty plugins/ folder, as a server has, and no world. */
	static void wipe() throws Exception {
		new File("world.txt").delete();
		if (new File(Data.pluginFolder).exists())
			try (Stream<Path> files = Files.walk(new File(Data.pluginFolder).toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		new File("plugins").mkdirs();
	}

	/** Stops the server and clears what the plugin keeps in statics, so that only the files remain. */
	static void stop() throws Exception {
		if (server != null)
			server.stop();
		server = null;
		Data.torchProperties = Data.jackOLanternProperties = Data.redstoneTorchProperties = null;
		RealisticTorches.startupDone = false;
	}

	/** A server on the folder as the last one left it, with no plugin yet. */
	static void startServer() throws Exception {
		server = new StandInServer();
	}

	/** Loads and enables the plugin and waits for its startup search to end. */
	static void enable() throws Exception {
		plugin = (RealisticTorches) server.load(TestServer.class.getClassLoader());
		await(() -> RealisticTorches.startupDone);
	}

	static String cmd(String line) throws Exception {
		return server.command(line);
	}

	static void await(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	static void awaitBlock(String expected, String at) throws Exception {
		await(() -> cmd("block " + at).equals(expected));
	}
}
