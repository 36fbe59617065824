/*
 * Tests the plugin's helper rules by direct calls: which block ids count as solid, when rain falls
 * on a block, how the item in hand is used up, and that stored data survives a save and a load.
 * Only the rain test calls fresh; the data test stops any server and wipes the folder, so it saves
 * into new files.
 */
package prinerio.RealisticTorches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static prinerio.RealisticTorches.TestServer.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class RulesTest {

	@AfterAll
	static void end() throws Exception {
		stop();
	}

	@Test
	void onlySomeBlocksAreNotSolid() {
		// Air, torches, vines and NETHER_WARD_BLOCK must not be solid; id 1, glass, pumpkin and
		// snow must be.
		for (int id : new int[] { BlockID.AIR, BlockID.TORCH, BlockID.REDSTONE_TORCH_ON, BlockID.VINES, BlockID.NETHER_WARD_BLOCK })
			assertFalse(BlockID.get().isBlockSolid(id), "id " + id);
		for (int id : new int[] { 1, BlockID.GLASS, BlockID.PUMPKIN, BlockID.SNOW_BLOCK })
			assertTrue(BlockID.get().isBlockSolid(id), "id " + id);
	}

	@Test
	void rainFallsOnOpenBlocksInAStormOutsideDryBiomes() throws Exception {
		fresh(null);
		// The block is found from a key of the form world.x.y.z, here 0 64 0 in the world named
		// world.
		Block block = BlockFunction.getBlockFromBlockData("world.0.64.0");
		assertFalse(BlockFunction.isItRainingOn(block));
		// A null block gives false rather than an exception.
		assertFalse(BlockFunction.isItRainingOn(null));
		cmd("weather rain");
		assertTrue(BlockFunction.isItRainingOn(block));
		// The biome command sets one biome for the whole world, and each of these must keep rain
		// off even in a storm.
		for (String biome : new String[] { "desert", "taiga", "tundra" }) {
			cmd("biome " + biome);
			assertFalse(BlockFunction.isItRainingOn(block), biome);
		}

		assertFalse(BlockFunction.isBlockShelteredFromRain(block));
		// A torch just above gives no shelter, but glass at height 255 does, so blocks far up the
		// column count.
		cmd("set torch 0 65 0");
		assertFalse(BlockFunction.isBlockShelteredFromRain(block));
		cmd("set glass 0 255 0");
		assertTrue(BlockFunction.isBlockShelteredFromRain(block));
	}

	@Test
	void takingFromTheItemInHand() {
		StandInPlayer player = new StandInPlayer();
		player.setItemInHand(new ItemStack(BlockID.TORCH, 5));
		// Taking 2 of 5 leaves 3; taking the last 3 empties the hand to an AIR item; a null player
		// gives false.
		assertTrue(BlockFunction.reduceItemInHand(player, 2));
		assertEquals(3, player.getItemInHand().getAmount());
		BlockFunction.reduceItemInHand(player, 3);
		assertEquals(BlockID.AIR, player.getItemInHand().getTypeId());
		assertFalse(BlockFunction.reduceItemInHand(null, 1));

		ItemStack flintAndSteel = new ItemStack(BlockID.FLINT_AND_STEEL, 1);
		// Flint and steel at durability 63 plus 2 is used up and removed, while a stick with the
		// same numbers just goes to 65.
		flintAndSteel.setDurability((short) 63);
		player.setItemInHand(flintAndSteel);
		BlockFunction.reduceItemInHandDurability(player, 2);
		assertEquals(BlockID.AIR, player.getItemInHand().getTypeId());
		ItemStack stick = new ItemStack(BlockID.STICK, 1);
		stick.setDurability((short) 63);
		player.setItemInHand(stick);
		BlockFunction.reduceItemInHandDurability(player, 2);
		assertEquals(65, player.getItemInHand().getDurability());
	}

	@Test
	void dataSurvivesSaveAndLoad() throws Exception {
		stop();
		wipe();
		Data.saveTorch("world.1.2.3", 42);
		Data.saveTorch("world.3.2.1", 43);
		// Removing 3.2.1 after saving it checks that removal also reaches the file.
		Data.removeTorch("world.3.2.1");
		Data.saveJackOLantern("world.4.5.6", 7);
		Data.saveRedstoneTorch("world.7.8.9", 15);
		Data.save();
		// Clearing the three property sets, as stop does, makes load read every value back from
		// the files.
		Data.torchProperties = Data.jackOLanternProperties = Data.redstoneTorchProperties = null;
		Data.load();
		assertEquals(42, Data.getTorchTime("world.1.2.3"));
		assertFalse(Data.torchExists("world.3.2.1"));
		assertEquals(7, Data.getJackOLanternTime("world.4.5.6"));
		assertEquals(15, Data.getRedstoneTorchCurrent("world.7.8.9"));
	}
}
