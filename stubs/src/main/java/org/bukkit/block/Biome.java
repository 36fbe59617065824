/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit.block;

public enum Biome {
	PLAINS, DESERT, TAIGA, TUNDRA
}
