/*
 * Holds the default option values, grouped by block kind in inner classes, which RealisticTorches
 * replaces with values read from the config file.
 */
package prinerio.RealisticTorches;

public class Settings {

	/**
	 * These instances are created before ONE_DAY and ONE_WEEK in field order, but both are
	 * compile-time constants and are inlined, so the defaults still get 86400 and 604800.
	 */
	public Torch torch = new Torch();
	public JackOLantern jackOLantern = new JackOLantern();
	public Pumpkin pumpkin = new Pumpkin();
	public DisabledRedstoneTorch disabledRedstoneTorch = new DisabledRedstoneTorch();
	
	
	public Settings() {
		
	}
	
	//times
	public final int ONE_DAY = 86400;
	public final int ONE_WEEK = 604800;
	
	//Pre-definitions
	public class Torch {
		public boolean turnIntoDisabledRedstoneTorch = true;
		public boolean dropStick = true;
		/**
		 * In seconds; 0 turns off burnout for torches.
		 */
		public int burnoutDelay = ONE_DAY;
		public boolean weatherExtinguishesItem = true;
	}
	public class JackOLantern {
		public boolean dropStick = true;
		public int burnoutDelay = ONE_WEEK;
		public boolean weatherExtinguishesItem = false;
	}
	public class Pumpkin {
		public boolean lightWhenPunchedWithTorch = true;
		/**
		 * Number of torches a player pays to light a pumpkin.
		 */
		public int howmanyTorchesDoesLightingCosts = 1;
	}
	public class DisabledRedstoneTorch {
		public boolean lightWhenPunchedWithFlintAndSteel = true;
		/**
		 * Durability taken from the flint-and-steel for each lighting.
		 */
		public int howmuchDurabilityWillLightingCost = 2;
	}
	
}
