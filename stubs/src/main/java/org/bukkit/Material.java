/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), GLASS(20), TORCH(50), REDSTONE_TORCH_OFF(75), REDSTONE_TORCH_ON(76),
	PUMPKIN(86), JACK_O_LANTERN(91), FLINT_AND_STEEL(259), STICK(280);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}
}
