/*
 * Tests what happens to placed torches, jack-o'-lanterns, pumpkins and redstone torches while the
 * server runs with the plugin: burning out after burnoutDelay, lighting a pumpkin with torches,
 * relighting with flint and steel, breaking, and redstone current. Each test first calls fresh, so
 * it begins on an empty plugin folder and world with the config text it passes (null for none),
 * and end stops the last server after all tests.
 */
package prinerio.RealisticTorches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static prinerio.RealisticTorches.TestServer.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class BlocksTest {

	@AfterAll
	static void end() throws Exception {
		stop();
	}

	@Test
	void aPlacedTorchBurnsOut() throws Exception {
		// A burnoutDelay of 1 lets the torch burn out well inside await's ten-second limit; the
		// indented line nests the key under torch.
		fresh("torch:\n    burnoutDelay: 1\njack-o-lantern:\n    burnoutDelay: 0\n");
		// Read before the place command, so a stored time at or after it shows the time was taken
		// at placement.
		long before = System.currentTimeMillis();
		assertEquals("placed", cmd("place torch 0 64 0"));
		assertTrue(Data.getTorchTime("world.0.64.0") >= before);
		// The burnt-out torch is expected to become an unlit redstone torch kept in the data with
		// current 0, and to leave the torch data.
		awaitBlock("REDSTONE_TORCH_OFF 0", "0 64 0");
		assertFalse(Data.torchExists("world.0.64.0"));
		assertEquals(0, Data.getRedstoneTorchCurrent("world.0.64.0"));

		// Set on the loaded settings object, not the file; with it off, the torch should turn to
		// air and drop one stick where it stood.
		plugin.settings.torch.turnIntoDisabledRedstoneTorch = false;
		cmd("place torch 1 64 0");
		awaitBlock("AIR 0", "1 64 0");
		assertEquals("STICK 1 at 1 64 0", cmd("drops"));
	}

	@Test
	void aJackOLanternBurnsOutIntoAPumpkin() throws Exception {
		fresh("jack-o-lantern:\n    burnoutDelay: 1\n");
		cmd("place jack_o_lantern 0 64 0");
		assertTrue(Data.jackOLanternExists("world.0.64.0"));
		// A jack-o'-lantern burns out into a plain pumpkin and also drops a stick.
		awaitBlock("PUMPKIN 0", "0 64 0");
		assertFalse(Data.jackOLanternExists("world.0.64.0"));
		assertEquals("STICK 1 at 0 64 0", cmd("drops"));
	}

	@Test
	void torchesLightAPumpkinWhenThereAreEnough() throws Exception {
		// Lighting costs two torches: with one in hand the punch goes through and nothing changes;
		// with three it is cancelled, the pumpkin is lit and stored, and two are taken, leaving
		// one.
		fresh("pumpkin:\n    howmanyTorchesDoesLightingCosts: 2\n");
		cmd("place pumpkin 0 64 0");
		cmd("hold torch 1");
		assertEquals("punched", cmd("punch 0 64 0"));
		assertEquals("PUMPKIN 0", cmd("block 0 64 0"));
		assertEquals("TORCH 1 0", cmd("hand"));

		cmd("hold torch 3");
		assertEquals("cancelled", cmd("punch 0 64 0"));
		assertEquals("JACK_O_LANTERN 0", cmd("block 0 64 0"));
		assertTrue(Data.jackOLanternExists("world.0.64.0"));
		assertEquals("TORCH 1 0", cmd("hand"));
		// Breaking the freshly lit jack-o'-lantern is cancelled too.
		assertEquals("cancelled", cmd("break 0 64 0"));
	}

	@Test
	void flintAndSteelRelightsADisabledRedstoneTorch() throws Exception {
		fresh(null);
		cmd("place redstone_torch_off 0 64 0");
		// Durability 10 becomes 12, the 2 that howmuchDurabilityWillLightingCost holds in the
		// config written at start.
		cmd("hold flint_and_steel 1 10");
		assertEquals("cancelled", cmd("punch 0 64 0"));
		assertEquals("TORCH 0", cmd("block 0 64 0"));
		assertTrue(Data.torchExists("world.0.64.0"));
		assertEquals("FLINT_AND_STEEL 1 12", cmd("hand"));
		assertEquals("cancelled", cmd("break 0 64 0"));
	}

	@Test
	void breakingRemovesStoredBlocks() throws Exception {
		fresh(null);
		// A torch placed in rain with nothing above it is expected to be stored as a redstone
		// torch at once.
		cmd("weather rain");
		cmd("place torch 0 64 0");
		cmd("weather clear");
		assertTrue(Data.redstoneTorchExists("world.0.64.0"));
		// The server leaves the block when the break is cancelled, so the air and the stick here
		// come from the plugin's handler.
		assertEquals("cancelled", cmd("break 0 64 0"));
		assertEquals("AIR 0", cmd("block 0 64 0"));
		assertFalse(Data.redstoneTorchExists("world.0.64.0"));
		assertEquals("STICK 1 at 0 64 0", cmd("drops"));

		// A plain torch and a jack-o'-lantern break normally and their entries go.
		cmd("place torch 1 64 0");
		cmd("place jack_o_lantern 2 64 0");
		assertEquals("broken", cmd("break 1 64 0"));
		assertEquals("broken", cmd("break 2 64 0"));
		assertFalse(Data.torchExists("world.1.64.0"));
		assertFalse(Data.jackOLanternExists("world.2.64.0"));
	}

	@Test
	void aStoredRedstoneTorchKeepsItsCurrent() throws Exception {
		fresh(null);
		cmd("weather rain");
		cmd("place torch 0 64 0");
		// The requested current 15 comes back as 0, so the server sets the block to
		// REDSTONE_TORCH_OFF.
		assertEquals("current 0", cmd("redstone 0 64 0 15"));
		assertEquals("REDSTONE_TORCH_OFF 0", cmd("block 0 64 0"));
	}
}
