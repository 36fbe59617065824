/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit;

public interface Chunk {
	int getX();
	int getZ();
	World getWorld();
	boolean isLoaded();
	boolean load();
}
