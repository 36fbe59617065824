/*
 * Tests the plugin's start: writing config.yml and the data files, reading an edited value, and on
 * a later start checking stored entries against the blocks in the world.
 */
package prinerio.RealisticTorches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static prinerio.RealisticTorches.TestServer.*;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class StartTest {

	@AfterAll
	static void end() throws Exception {
		stop();
	}

	@Test
	void startWritesConfigAndDataFilesAndTakesAnEditedValue() throws Exception {
		fresh(null);
		// The written file opens with a commented-out copy of the settings and then holds them
		// live, all with CRLF line ends.
		String config = new String(Files.readAllBytes(Data.configFile.toPath()));
		assertTrue(config.startsWith("#torch:\r\n#    turnIntoDisabledRedstoneTorch: true"));
		assertTrue(config.contains("\r\ntorch:\r\n    turnIntoDisabledRedstoneTorch: true\r\n    dropStick: true\r\n    burnoutDelay: 86400\r\n"), config);
		assertTrue(config.endsWith("    howmuchDurabilityWillLightingCost: 2\r\n"), config);
		assertTrue(Data.torchesFile.exists() && Data.jackOLanternsFile.exists() && Data.redstoneTorchesFile.exists());

		// Only burnoutDelay is changed to 5; after the restart the setting reads 5 and the
		// rewritten file still holds it.
		Files.write(Data.configFile.toPath(), config.replace("    burnoutDelay: 86400\r\n", "    burnoutDelay: 5\r\n").getBytes());
		stop();
		startServer();
		enable();
		assertEquals(5, plugin.settings.torch.burnoutDelay);
		assertTrue(new String(Files.readAllBytes(Data.configFile.toPath())).contains("\r\n    burnoutDelay: 5\r\n"));
	}

	@Test
	void dataAndOverdueTorchesOutliveAStopAndUnknownBlocksAreSortedOutAtStart() throws Exception {
		fresh("torch:\n    burnoutDelay: 2\n");
		cmd("place torch 0 64 0");
		cmd("place torch 1 64 0");
		cmd("place jack_o_lantern 3 64 0");
		// entries in a world that the server no longer has
		Data.saveTorch("world_nether.0.64.0", 1);
		Data.saveJackOLantern("world_nether.0.64.0", 1);
		stop();
		// Waiting 2.5 seconds while stopped passes the burnoutDelay of 2, so the torch at 0 64 0
		// is overdue at the next start.
		Thread.sleep(2500);
		startServer();
		// while the plugin is away: a stored torch and jack-o'-lantern are replaced, an unstored torch appears
		cmd("set stone 1 64 0");
		cmd("set stone 3 64 0");
		cmd("set torch 2 64 0");
		enable();

		// The overdue torch is put out and stored as a redstone torch during enable, before any
		// wait.
		assertEquals("REDSTONE_TORCH_OFF 0", cmd("block 0 64 0"));
		assertTrue(Data.redstoneTorchExists("world.0.64.0"));
		// Stored blocks that are now stone, and entries in a world the server lacks, are dropped
		// from the data, all without dropping a stick.
		assertEquals("STONE 0", cmd("block 1 64 0"));
		assertFalse(Data.torchExists("world.1.64.0"));
		assertEquals("STONE 0", cmd("block 3 64 0"));
		assertFalse(Data.jackOLanternExists("world.3.64.0"));
		assertFalse(Data.torchExists("world_nether.0.64.0") || Data.jackOLanternExists("world_nether.0.64.0"));
		assertEquals("none", cmd("drops"));
		// The torch set while the plugin was away is found by the start's search.
		assertTrue(Data.torchExists("world.2.64.0"));
	}
}
