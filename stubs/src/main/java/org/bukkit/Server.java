/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	World getWorld(String name);
	List<World> getWorlds();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
}
