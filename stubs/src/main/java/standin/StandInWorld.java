/* Stand-in server (see README): the one in-memory world "world", its blocks (changed only on the server thread) and chunks. Not Minecraft. */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
	private final StandInServer server;
	/** type id << 8 | data, by key(x, y, z); air where nothing is stored */
	private final Map<Long, Integer> blocks = new ConcurrentHashMap<>();
	private final Map<Long, Chunk> loaded = new ConcurrentHashMap<>();
	final List<String> drops = new CopyOnWriteArrayList<>();
	volatile boolean storm;
	volatile Biome biome = Biome.PLAINS;

	StandInWorld(StandInServer server) {
		this.server = server;
		// the spawn chunks
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++)
				loaded.put(key(x, 0, z), getChunkAt(x, z));
	}

	private static long key(int x, int y, int z) {
		return (long) x << 38 | (long) (z & 0x3FFFFFF) << 12 | y & 0xFFF;
	}

	private int get(int x, int y, int z) {
		return blocks.getOrDefault(key(x, y, z), 0);
	}

	private void set(int x, int y, int z, int typeAndData) {
		if (server.thread != null && Thread.currentThread() != server.thread)
			throw new IllegalStateException("block changed off the server thread");
		if (typeAndData == 0)
			blocks.remove(key(x, y, z));
		else
			blocks.put(key(x, y, z), typeAndData);
	}

	/** Writes the blocks as lines "x y z type data". */
	void save(File file) throws IOException {
		try (PrintWriter out = new PrintWriter(file)) {
			for (Map.Entry<Long, Integer> e : blocks.entrySet()) {
				long k = e.getKey();
				out.println((k >> 38) + " " + (k & 0xFFF) + " " + (k << 26 >> 38) + " " + (e.getValue() >> 8) + " " + (e.getValue() & 0xFF));
			}
		}
	}

	void load(File file) throws IOException {
		if (file.exists())
			for (String line : Files.readAllLines(file.toPath())) {
				String[] v = line.split(" ");
				set(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]) << 8 | Integer.parseInt(v[4]));
			}
	}

	public String getName() {
		return "world";
	}

	public int getMaxHeight() {
		return 256;
	}

	public boolean hasStorm() {
		return storm;
	}

	public Chunk[] getLoadedChunks() {
		return loaded.values().toArray(new Chunk[0]);
	}

	/**
	 * Gives a chunk handle without loading it or firing ChunkLoadEvent in this stub, unlike
	 * Bukkit, where getChunkAt loads the chunk.
	 */
	public Chunk getChunkAt(int x, int z) {
		return new StandInChunk(x, z);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new StandInBlock(x, y, z);
	}

	/**
	 * Only records the drop as a line of text in drops and returns an empty Item in this stub,
	 * unlike Bukkit, which spawns an item entity near the location.
	 */
	public Item dropItemNaturally(Location location, ItemStack item) {
		Block at = location.getBlock();
		drops.add(Material.getMaterial(item.getTypeId()) + " " + item.getAmount() + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
		return new Item() {
		};
	}

	private class StandInChunk implements Chunk {
		private final int x, z;

		StandInChunk(int x, int z) {
			this.x = x;
			this.z = z;
		}

		public int getX() {
			return x;
		}

		public int getZ() {
			return z;
		}

		public World getWorld() {
			return StandInWorld.this;
		}

		public boolean isLoaded() {
			return loaded.containsKey(key(x, 0, z));
		}

		/** Loads the chunk; one that was not loaded fires ChunkLoadEvent on the server thread. */
		public boolean load() {
			if (loaded.putIfAbsent(key(x, 0, z), this) == null)
				server.sync(() -> server.callEvent(new ChunkLoadEvent(this)));
			return true;
		}

		public boolean equals(Object o) {
			return o instanceof StandInChunk && ((StandInChunk) o).getWorld() == getWorld() && ((StandInChunk) o).x == x && ((StandInChunk) o).z == z;
		}

		public int hashCode() {
			return Long.hashCode(key(x, 0, z));
		}
	}

	private class StandInBlock implements Block {
		private final int x, y, z;

		StandInBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public World getWorld() {
			return StandInWorld.this;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		public Location getLocation() {
			return new Location(StandInWorld.this, x, y, z);
		}

		public Material getType() {
			return Material.getMaterial(getTypeId());
		}

		public int getTypeId() {
			return get(x, y, z) >> 8;
		}

		/** Sets the type; the data goes back to 0. */
		public boolean setTypeId(int type) {
			set(x, y, z, type << 8);
			return true;
		}

		public byte getData() {
			return (byte) get(x, y, z);
		}

		public void setData(byte data) {
			set(x, y, z, get(x, y, z) & ~0xFF | data & 0xFF);
		}

		public Biome getBiome() {
			return biome;
		}

		public boolean equals(Object o) {
			return o instanceof StandInBlock && ((StandInBlock) o).getWorld() == getWorld() && ((StandInBlock) o).x == x && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z;
		}

		public int hashCode() {
			return Long.hashCode(key(x, y, z));
		}
	}
}
