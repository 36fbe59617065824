/*
 * Static helpers over the Bukkit block API that find blocks with their chunk loaded, turn a block
 * into a "world.x.y.z" string key and back, change and test block types by numeric id, and adjust
 * the item a player holds. Nearly every block helper first calls loadBlockChunk, so reads and
 * writes act on a loaded chunk. getBlockData produces the keys and getBlockFromBlockData parses
 * them. Type checks compare ids from BlockID, and isBlockShelteredFromRain relies on BlockID's
 * solidity list.
 */
package prinerio.RealisticTorches;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockFunction {
	
	public static Block getBlock(World world, int x, int y, int z) {
		Location loc = new Location(world, x, y, z);
		return getBlock(loc);
	}
	
	/**
	 * Returns null when loc is null or its chunk fails to load, so callers must check the result
	 * before using it.
	 */
	public static Block getBlock(Location loc) {
		if(!loadBlockChunk(loc))
			return null;
		
		return loc.getBlock();
	}

	/**
	 * Stops at the first block whose chunk fails to load; null blocks count as success.
	 */
	public static boolean loadBlockChunk(Block block, Block block2, Block block3) {
		if(!loadBlockChunk(block))
			return false;
		if(!loadBlockChunk(block2))
			return false;
		if(!loadBlockChunk(block3))
			return false;
		return true;
	}
	
	public static boolean loadBlockChunk(Block block, Block block2) {
		if(!loadBlockChunk(block))
			return false;
		if(!loadBlockChunk(block2))
			return false;
		return true;
	}
	
	/**
	 * A null block counts as nothing to load and yields true, whereas a null Location yields
	 * false.
	 */
	public static boolean loadBlockChunk(Block block) {
		if(block == null)
			return true;
		return loadBlockChunk(block.getLocation());
	}
	
	public static boolean loadBlockChunk(Location loc) {
		if(loc == null)
			return false;
		
		// load() is tried only for an unloaded chunk, and a false result from it makes the whole
		// check fail.
		if(!loc.getChunk().isLoaded()) {
			if(!loc.getChunk().load()) {
				return false;
			}
		}
		
		return true;
	}
	
	public static String getBlockData(Block block) {
		if(block == null)
			return null;
		
		loadBlockChunk(block);
		
		// Example: a block at (10, 64, -3) in world "world" gives "world.10.64.-3"; the chunk-load
		// result above is not checked.
		return block.getWorld().getName()+"."+block.getX()+"."+block.getY()+"."+block.getZ();
	}
	
	public static synchronized Block getBlockFromBlockData(String blockData) {
		if(blockData == null)
			return null;
		
		// Splits on a literal dot; fewer than four parts gives null, extra parts are ignored, and
		// a non-numeric coordinate makes Integer.parseInt throw NumberFormatException.
		String parts[] = blockData.split("\\.");
		if(parts.length < 4)
			return null;
		World world = RealisticTorches.server.getWorld(parts[0]);
		if(world == null)
			return null;
		
		Location tempLoc = new Location(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		loadBlockChunk(tempLoc);
		
		return getBlock(tempLoc);
	}
	
	public static synchronized void clearBlock(Block block) {
		if(block == null)
			return;
		loadBlockChunk(block);
		
		block.setTypeId(BlockID.AIR);
	}
	
	/**
	 * Keeps the block's current data byte while changing its type; a null block gives null.
	 */
	public static synchronized Block setBlock(Block block, int blockID) {
		loadBlockChunk(block);
		if(block != null) {
			return setBlock(block.getLocation(), blockID, block.getData());
		}
		return null;
	}
	
	/**
	 * Sets the type before the data byte, looking the block up again for each step and for the
	 * returned value.
	 */
	public static synchronized Block setBlock(Location loc, int blockID, byte data) {
		loadBlockChunk(loc);
		
		getBlock(loc).setTypeId(blockID);
		getBlock(loc).setData(data);
		
		return getBlock(loc);
	}
	
	/**
	 * Goes through setBlock, so the block keeps its data byte while becoming an unlit redstone
	 * torch.
	 */
	public static void setRedstoneTorch(Block block) {
		setBlock(block, BlockID.REDSTONE_TORCH_OFF);
	}
	
	public static boolean isTorch(Block torch) {
		loadBlockChunk(torch);
		
		if(torch != null) {
			if(torch.getTypeId() == BlockID.TORCH) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isJackOLantern(Block jackOLantern) {
		loadBlockChunk(jackOLantern);
		
		if(jackOLantern != null)
			if(jackOLantern.getTypeId() == BlockID.JACK_O_LANTERN) {
				return true;
			}
		return false;
	}
	
	public static boolean isPumpkin(Block pumpkin) {
		loadBlockChunk(pumpkin);
		
		if(pumpkin != null)
			if(pumpkin.getTypeId() == BlockID.PUMPKIN) {
				return true;
			}
		return false;
	}
	
	public static boolean isRedstoneTorch(Block redstoneTorch) {
		loadBlockChunk(redstoneTorch);
		
		if(redstoneTorch != null)
			if(redstoneTorch.getTypeId() == BlockID.REDSTONE_TORCH_ON || redstoneTorch.getTypeId() == BlockID.REDSTONE_TORCH_OFF) {
				return true;
			}
		return false;
	}
	
	public static boolean isGlass(Block glass) {
		loadBlockChunk(glass);
		
		if(glass != null)
			if(glass.getTypeId() == BlockID.GLASS) {
				return true;
			}
		return false;
	}
	
	public static boolean playerGotEnoughItemsInHand(Player player, int blockID, int amount) {
		if(player.getItemInHand().getTypeId() == blockID) {
			// The count check is inclusive: holding 3 of the id and asking for 3 gives true.
			if(player.getItemInHand().getAmount() >= amount) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isGlassAbove(Block block, int tillHeight) {
		World world = block.getWorld();
		int x = block.getX();
		int z = block.getZ();
		
		int tillY = Math.min(tillHeight, world.getMaxHeight());
		
		// The scan includes the block's own layer and the capped top bound; for a block at y 60
		// and tillHeight 70 it checks layers 60 through 70.
		for(int y = block.getY(); y <= tillY; y++) {
			if(BlockFunction.isGlass(BlockFunction.getBlock(world, x, y, z))) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isBlockShelteredFromRain(Block block) {
		World world = block.getWorld();
		int x = block.getX();
		int z = block.getZ();
		int blockY = block.getY();
		
		int maxWorldY = world.getMaxHeight() - 1;
		
		// Starts one layer above the block and stops at the top layer; any id absent from
		// BlockID's not-solid list, such as glass or leaves, counts as cover.
		for(int y = (blockY + 1); y <= maxWorldY; y++) {
			// return true if solid block
			if(BlockID.get().isBlockSolid(world.getBlockAt(x, y, z).getTypeId()))
				return true;
		}
		
		return false;
	}
	
	public static boolean isItRainingOn(Block block) {
		loadBlockChunk(block);
		
		// return false if Block is null
		if(block == null)
			return false;
		
		boolean canRain = true;
		
		// Rain needs a storm in the world plus a known biome that is not desert, taiga or tundra;
		// cover overhead is not checked here.
		if(!block.getWorld().hasStorm())
			canRain = false;
		
		if(block.getBiome() == null)
			canRain = false;
		
		// rain can't reach those biomes
		if(block.getBiome() == Biome.DESERT)
			canRain = false;
		if(block.getBiome() == Biome.TAIGA)
			canRain = false;
		if(block.getBiome() == Biome.TUNDRA)
			canRain = false;
		
		return canRain;
	}
	
	public static ItemStack changeItemStackAmount(ItemStack itemStack, int dif) {
		if(itemStack == null)
			return itemStack;
		if(itemStack.getTypeId() == BlockID.AIR)
			return itemStack;
		
		// Example: an amount of 5 with dif -5 sums to 0, so the stack becomes air rather than
		// holding a zero count; dif 0 changes nothing.
		if(dif < 0) {
			if(itemStack.getAmount() + dif > 0) {
				itemStack.setAmount(itemStack.getAmount() + dif);
			} else {
				itemStack.setTypeId(BlockID.AIR);
			}
		} else if(dif > 0) {
			itemStack.setAmount(itemStack.getAmount() + dif);
		}

		return itemStack;
	}


	// can handle negative numbers
	public static boolean reduceItemInHand(Player player, int amount) {
		
		if(player == null || player.getItemInHand() == null)
			return false;

		// Holding exactly the amount or fewer clears the hand; a negative amount adds instead, so
		// 4 held with amount -2 gives 6.
		if(player.getItemInHand().getAmount() > amount) {
        	player.getItemInHand().setAmount(player.getItemInHand().getAmount() - amount);
		} else {
			player.setItemInHand(null);
		}

		return true;
	}

	public static boolean reduceItemInHandDurability(Player player, int amount) {

		// A negative stack count makes the method return false without changing anything.
		if(player == null || player.getItemInHand() == null || player.getItemInHand().getAmount() < 0)
			return false;

		int typeID = player.getItemInHand().getTypeId();
		short currentDurability = player.getItemInHand().getDurability();
		short newDurability = (short) (currentDurability + amount);

		// remove one flint and steel
		if(typeID == BlockID.FLINT_AND_STEEL && newDurability >= (65)) {
			reduceItemInHand(player, 1);
		} else {
			player.getItemInHand().setDurability(newDurability);
		}

		return true;
	}

}
