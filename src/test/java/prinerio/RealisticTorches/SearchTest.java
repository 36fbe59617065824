/*
 * Tests the settings that start a search for torches not yet in the data: on chunk load, player
 * join and weather change. The set command raises no event, so only a search can find these
 * torches.
 */
package prinerio.RealisticTorches;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static prinerio.RealisticTorches.TestServer.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class SearchTest {

	@AfterAll
	static void end() throws Exception {
		stop();
	}

	@Test
	void aChunkThatLoadsIsSearchedWhenSet() throws Exception {
		fresh(null);
		cmd("set torch 100 64 100");
		// Chunk 6 6 holds 100 64 100 (100 >> 4 is 6) and loads before the setting is on, so that
		// torch stays unknown.
		cmd("load 6 6");
		plugin.searchChunkOnLoad = true;
		cmd("set torch 200 64 200");
		cmd("load 12 12");
		await(() -> Data.torchExists("world.200.64.200"));
		assertFalse(Data.torchExists("world.100.64.100"));
	}

	@Test
	void aPlayerJoiningStartsASearchWhenSet() throws Exception {
		fresh(null);
		plugin.searchChunksOnPlayerJoin = true;
		cmd("set torch 5 64 5");
		cmd("join Alex");
		await(() -> Data.torchExists("world.5.64.5"));
	}

	@Test
	void rainStartsASearchWhenSet() throws Exception {
		fresh(null);
		plugin.searchChunksOnWeatherChange = true;
		cmd("set torch 8 64 8");
		cmd("weather rain");
		awaitBlock("REDSTONE_TORCH_OFF 0", "8 64 8");
	}
}
