/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();
	int getMaxHeight();
	boolean hasStorm();
	Chunk[] getLoadedChunks();
	Chunk getChunkAt(int x, int z);
	Block getBlockAt(int x, int y, int z);
	Item dropItemNaturally(Location location, ItemStack item);
}
