/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Player {
	String getName();
	ItemStack getItemInHand();
	void setItemInHand(ItemStack item);
}
