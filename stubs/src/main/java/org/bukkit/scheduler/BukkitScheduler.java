/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task on the server thread after delay ticks (20 a second); returns the task's id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	/** The task with this id does not run, if it has not begun. */
	void cancelTask(int taskId);
}
