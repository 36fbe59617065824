/*
 * Tests that rain puts out torches with open sky above: placed in rain, standing when rain starts,
 * or standing when a server starts in rain.
 */
package prinerio.RealisticTorches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static prinerio.RealisticTorches.TestServer.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class WeatherTest {

	@AfterAll
	static void end() throws Exception {
		stop();
	}

	@Test
	void rainPutsOutTorchesUnderTheOpenSky() throws Exception {
		fresh(null);
		cmd("place torch 0 64 0");
		cmd("weather rain");
		// Stone at 1 70 0 shelters the torch below it, so it stays lit.
		cmd("set stone 1 70 0");
		cmd("place torch 1 64 0");
		cmd("place torch 2 64 0");
		assertEquals("REDSTONE_TORCH_OFF 0", cmd("block 2 64 0"));
		assertEquals("TORCH 0", cmd("block 1 64 0"));
		// The torch placed before the rain goes out only later, hence the wait.
		awaitBlock("REDSTONE_TORCH_OFF 0", "0 64 0");

		// a server that starts in the rain: the start's search puts the torch out
		stop();
		startServer();
		cmd("weather rain");
		cmd("set torch 3 64 0");
		enable();
		assertEquals("REDSTONE_TORCH_OFF 0", cmd("block 3 64 0"));
	}
}
