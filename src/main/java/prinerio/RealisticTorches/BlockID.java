/*
 * Numeric block and item ids as constants, plus a lazily created shared instance whose sorted
 * not-solid list decides whether a block is solid. get() creates that instance on first use, and
 * the constructor sorts NOT_SOLID_BLOCKS so that blockBelongsToBlocks can use binary search. Any
 * id missing from the list counts as solid, including ids with no constant here.
 */
package prinerio.RealisticTorches;

import java.util.Arrays;

public class BlockID {

	/**
	 * Filled by get() on first use.
	 */
	public static BlockID instance = null;
	
	public final static int TORCH = 50;
	public final static int REDSTONE_TORCH_OFF = 75;
	public final static int REDSTONE_TORCH_ON = 76;
	public final static int PUMPKIN = 86;
	public final static int JACK_O_LANTERN = 91;
	
	public final static int STICK = 280;
	
	public final static int FLINT_AND_STEEL = 259;
	
	public final static int GLASS = 20;
	
	public final static int NETHER_WARD_BLOCK = 115;
	
	public final static int AIR 				= 0;
	public final static int TALL_GRASS			= 31;
	public final static int DEAD_BUSH			= 32;
	public final static int FLOWING_WATER		= 8;
	public final static int WATER				= 9;
	public final static int FLOWING_LAVA		= 10;
	public final static int LAVA				= 11;
	public final static int FIRE				= 51;
	public final static int VINES				= 106;
	public final static int LEAVES				= 18;
	public final static int YELLOW_FLOWER		= 37;
	public final static int RED_FLOWER			= 38;
	public final static int BROWN_MUSHROOM		= 39;
	public final static int RED_MUSHROOM		= 40;
	public final static int WHEAT_BLOCK			= 59;
	public final static int SUGAR_CANE_BLOCK	= 83;
	public final static int LILY_PAD			= 111;
	public final static int PUMPKIN_STEM		= 104;
	public final static int MELON_STEM			= 105;
	public final static int REDSTONE_REPEATER_OFF_BLOCK				= 93;
	public final static int REDSTONE_REPEATER_ON_BLOCK				= 94;
	public final static int SIGN_STANDING_BLOCK	= 63;
	public final static int SIGN_MOUNTED_BLOCK	= 68;
	public final static int REDSTONE_WIRE		= 55;
	public final static int BUTTON				= 77;
	public final static int LEVER				= 69;
	public final static int SNOW_BLOCK			= 78;
	public final static int FENCE				= 85;
	public final static int FENCE_GATE			= 107;
	public final static int LADDER				= 65;
	public final static int RAILS				= 66;
	public final static int POWERED_RAILS		= 27;
	public final static int DETECTOR_RAILS		= 28;
	public final static int STONE_PREASURE_PLATE		= 70;
	public final static int WOODEN_PREASURE_PLATE		= 72;
	public final static int COBWEB				= 30;
	public final static int TRAPDOOR			= 96;
	public final static int CAKE_BLOCK			= 92;
	public final static int SINGLE_SLAB			= 44;
	public final static int SAPLING				= 6;
	
	// blocks which are NOT solid (sorted in the constructor)
	public int[] NOT_SOLID_BLOCKS = new int[] {
		AIR,
		SAPLING,
		TALL_GRASS,
		DEAD_BUSH,
		FIRE,
		VINES,
		YELLOW_FLOWER,
		RED_FLOWER,
		BROWN_MUSHROOM,
		RED_MUSHROOM,
		WHEAT_BLOCK,
		SUGAR_CANE_BLOCK,
		LILY_PAD,
		PUMPKIN_STEM,
		MELON_STEM,
		REDSTONE_TORCH_OFF,
		REDSTONE_TORCH_ON,
		TORCH,
		REDSTONE_WIRE,
		BUTTON,
		LEVER,
		LADDER,
		RAILS,
		POWERED_RAILS,
		DETECTOR_RAILS,
		COBWEB,
		NETHER_WARD_BLOCK
	};
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static BlockID get() {
		if(instance == null) {
			instance = new BlockID();
		}
		return instance;
	}
	
	/**
	 * The field initializer builds a fresh array for each instance, so each constructor call sorts
	 * only its own copy.
	 */
	public BlockID(){
		// sort IDs ascending (required by Arrays.binarySearch)
		Arrays.sort(NOT_SOLID_BLOCKS);
	}
	
	/**
	 * Example: TORCH (50) is in the list, so it gives false; GLASS (20) is absent, so it gives
	 * true.
	 */
	public boolean isBlockSolid(int blockID) {
		return !blockBelongsToBlocks(blockID, NOT_SOLID_BLOCKS);
	}
	
	/**
	 * orderedBlocks must be sorted ascending; binarySearch returns a non-negative index only when
	 * the id is found, and on an unsorted array its result is undefined.
	 */
	public boolean blockBelongsToBlocks(int blockID, int[] orderedBlocks) {
		if(Arrays.binarySearch(orderedBlocks, blockID) >= 0)
			return true;
		return false;
	}

}
