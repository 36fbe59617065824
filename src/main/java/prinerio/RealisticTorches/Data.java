/*
 * Keeps three tables keyed by BlockFunction block strings in Properties objects backed by files
 * under the plugin folder: torches and jack-o-lanterns map to a time, redstone torches to an int.
 * Each table accessor goes through check(), which loads all three tables when any is null and
 * otherwise writes them back once saveInterval seconds have passed since lastSaveTime. Changes
 * therefore stay in memory until that timed save or a reload. Creating, loading and saving a file
 * each retry up to 100 times with pauses before logging failure. A separate method writes the
 * config file whole.
 */
package prinerio.RealisticTorches;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class Data {

	public static String pluginName = RealisticTorches.name;
	public static String dataFolderName = RealisticTorches.dataFolderName;
	/**
	 * Relative paths, so files land under "plugins" in the server's working directory.
	 */
	public static String pluginFolder = "plugins"+File.separator+pluginName;
	public static String dataFolder = pluginFolder+File.separator+dataFolderName;
	
	public static File configFile = new File(pluginFolder+File.separator+"config.yml");
	public static File torchesFile = new File(dataFolder+File.separator+"torches.yml");
	public static File jackOLanternsFile = new File(dataFolder+File.separator+"jack-o-lanterns.yml");
	public static File redstoneTorchesFile = new File(dataFolder+File.separator+"redstone_torches.yml");
	
	public static Properties torchProperties = null;
	public static Properties jackOLanternProperties = null;
	public static Properties redstoneTorchProperties = null;

	/**
	 * Set when the class loads, so the first timed save comes one interval after that.
	 */
	public static long lastSaveTime = System.currentTimeMillis();
	

	//////////////////////////////////////////////////////////
	// Main Methods
	//////////////////////////////////////////////////////////
	
	public static synchronized void check() {
		if(torchProperties == null || jackOLanternProperties == null || redstoneTorchProperties == null) {
			load();
		} else {
			// saveInterval is in seconds: an interval of 300 triggers a save once 300000 ms have
			// passed.
			if(System.currentTimeMillis() - lastSaveTime >= (RealisticTorches.saveInterval*1000)) {
				save();
			}
		}
	}
	
	public static synchronized void load() {
		// Saving first writes out in-memory tables before they are replaced from disk;
		// propertiesSave skips null tables, so on the very first load nothing is written.
		save();
		
		torchProperties = propertiesLoad(torchesFile);
		jackOLanternProperties = propertiesLoad(jackOLanternsFile);
		redstoneTorchProperties = propertiesLoad(redstoneTorchesFile);

		PluginFunction.logDebug("all data has been load from flatfiles!");
	}
	
	public static synchronized void save() {
		lastSaveTime = System.currentTimeMillis();
		
		propertiesSave(torchProperties, torchesFile);
		propertiesSave(jackOLanternProperties, jackOLanternsFile);
		propertiesSave(redstoneTorchProperties, redstoneTorchesFile);
		
		PluginFunction.logDebug("all data has been saved to flatfiles!");
	}

	
	//////////////////////////////////////////////////////////
	// Config Methods
	//////////////////////////////////////////////////////////
	
	public static void prepareLoadConfig() {
		createDataFileIfNotExists(configFile);
	}
	
	/**
	 * Creates the file if needed, then overwrites its whole content; true on success, false after
	 * printing an IOException.
	 */
	public static boolean saveConfig(String data) {
		createDataFileIfNotExists(configFile);
		
		try {
			try (FileWriter out = new FileWriter(configFile)) {
				out.write(data);
			}
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	
	//////////////////////////////////////////////////////////
	// Torch Methods
	//////////////////////////////////////////////////////////

	public static String[][] getTorches() {
		ArrayList<String[]> torches = new ArrayList<String[]>();
		
		check();
		// Iterates a copy so that puts or removes on the live table do not affect the loop.
		Properties torchPropertiesClone = (Properties)torchProperties.clone();
		Set<Entry<Object, Object>> entryies = torchPropertiesClone.entrySet();
		
		for(Entry<Object, Object> entry : entryies) {
			String[] torch = new String[2];
			
			// Each row is {key, value}, for example {"world.10.64.-3", "1200"}.
			torch[0] = entry.getKey().toString();
			torch[1] = entry.getValue().toString();
			
			torches.add(torch);
		}
		
		return torches.toArray(new String[0][0]);
	}
	
	public static boolean torchExists(String blockData) {
		check();
		return torchProperties.containsKey(blockData);
	}
	
	public static boolean saveTorch(String blockData, long time) {
		String timeString = Long.toString(time);
		
		// Skips the write and the log line when the same time is already stored; a missing key
		// reads as -1.
		if(torchExists(blockData) && time == getTorchTime(blockData))
			return true;
		
		torchProperties.put(blockData, timeString);
		
		PluginFunction.logDebug("Torch saved: "+blockData+" ("+timeString+")");
		
		return true;
	}
	
	public static boolean removeTorch(String blockData) {
		if(!torchExists(blockData))
			return true;
		
		torchProperties.remove(blockData);
		
		PluginFunction.logDebug("Torch removed: "+blockData);
		
		return true;
	}
	
	public static long getTorchTime(String blockData) {
		check();
		
		// Values are stored as strings by saveTorch; a non-numeric value in the file makes
		// Long.parseLong throw.
		String timeString = (String)torchProperties.get(blockData);
		
		// A missing key yields -1.
		if(timeString == null)
			return -1;
		
		return Long.parseLong(timeString);
	}
	
	
	//////////////////////////////////////////////////////////
	// Jack-O-Lantern Methods
	//////////////////////////////////////////////////////////
	
	public static String[][] getJackOLanterns() {
		ArrayList<String[]> jackOLanterns = new ArrayList<String[]>();
				
		check();
		// Same snapshot-and-copy steps as getTorches, over the jack-o-lantern table.
		Properties jackOLanternPropertiesClone = (Properties)jackOLanternProperties.clone();
		Set<Entry<Object, Object>> entryies = jackOLanternPropertiesClone.entrySet();
		
		for(Entry<Object, Object> entry : entryies) {
			String[] jackOLantern = new String[2];
			
			jackOLantern[0] = entry.getKey().toString();
			jackOLantern[1] = entry.getValue().toString();
			
			jackOLanterns.add(jackOLantern);
		}
		
		return jackOLanterns.toArray(new String[0][0]);
	}
	
	public static boolean jackOLanternExists(String blockData) {
		check();
		return jackOLanternProperties.containsKey(blockData);
	}
	
	public static boolean saveJackOLantern(String blockData, long time) {
		String timeString = Long.toString(time);
		
		// Unchanged times are not rewritten or logged.
		if(jackOLanternExists(blockData) && time == getJackOLanternTime(blockData))
			return true;
		
		jackOLanternProperties.put(blockData, timeString);
		
		PluginFunction.logDebug("Jack-O-Lantern saved: "+blockData+" ("+timeString+")");
		
		return true;
	}
	
	public static boolean removeJackOLantern(String blockData) {
		if(!jackOLanternExists(blockData))
			return true;
		
		jackOLanternProperties.remove(blockData);
		
		PluginFunction.logDebug("Jack-O-Lantern removed: "+blockData);
		
		return true;
	}
	
	public static long getJackOLanternTime(String blockData) {
		check();
		
		String timeString = (String)jackOLanternProperties.get(blockData);
		
		if(timeString == null)
			return -1;
		
		return Long.parseLong(timeString);
	}
	
	
	//////////////////////////////////////////////////////////
	// Redstone Torch Methods
	//////////////////////////////////////////////////////////

	public static String[][] getRedstoneTorches() {
		ArrayList<String[]> redstoneTorches = new ArrayList<String[]>();

		check();
		Properties redstoneTorchPropertiesClone = (Properties)redstoneTorchProperties.clone();
		Set<Entry<Object, Object>> entryies = redstoneTorchPropertiesClone.entrySet();

		for(Entry<Object, Object> entry : entryies) {
			String[] redstoneTorch = new String[2];

			redstoneTorch[0] = entry.getKey().toString();
			redstoneTorch[1] = entry.getValue().toString();

			redstoneTorches.add(redstoneTorch);
		}

		return redstoneTorches.toArray(new String[0][0]);
	}

	public static boolean redstoneTorchExists(String blockData) {
		check();
		return redstoneTorchProperties.containsKey(blockData);
	}

	public static boolean saveRedstoneTorch(String blockData, int current) {
		// An unchanged value is neither rewritten nor logged; a missing key reads as -1.
		if(redstoneTorchExists(blockData) && current == getRedstoneTorchCurrent(blockData))
			return true;

		redstoneTorchProperties.put(blockData, String.valueOf(current));

		PluginFunction.logDebug("Redstone Torch saved: "+blockData+" ("+current+")");

		return true;
	}

	public static boolean removeRedstoneTorch(String blockData) {
		if(!redstoneTorchExists(blockData))
			return true;

		redstoneTorchProperties.remove(blockData);

		PluginFunction.logDebug("Redstone Torch removed: "+blockData);

		return true;
	}

	public static int getRedstoneTorchCurrent(String blockData) {
		check();

		String currentString = (String)redstoneTorchProperties.get(blockData);

		if(currentString == null)
			return -1;

		// A missing key yields -1 above; a non-numeric stored value makes Integer.parseInt throw.
		return Integer.parseInt(currentString);
	}


	//////////////////////////////////////////////////////////
	// Helper Methods
	//////////////////////////////////////////////////////////
	
	public static void createDataFileIfNotExists(File file) {
		// create directory if not exist
		new File(pluginFolder).mkdir();
		// mkdir creates one level only, so the plugin folder must exist before the data folder
		// inside it.
		new File(dataFolder).mkdir();
		
		// make 100 retries to create the file, then give up
		boolean succes = false;
		for(int retries = 1; retries <= 100; retries++) {
			try {
				// createNewFile returns false for an existing file without throwing, which still
				// counts as success here.
				file.createNewFile();
				
				succes = true;
			} catch (Exception e) {
				succes = false;
				PluginFunction.log("["+pluginName+"] can't create data file, retrying", 1);
				
				// wait for some short time
				PluginFunction.sleep(1, 10);
				
				// Every tenth failed attempt adds a sleep(5000) on top of the short pause.
				if(retries % 10 == 0) {
					// wait longer: after xx retries!)
					PluginFunction.sleep(5000);
				}
			}
			// no succes? then retry!
			if(!succes)
				continue;
			
			// Success is logged only when at least one retry was needed.
			if(retries > 1)
				PluginFunction.log("["+pluginName+"] data file created!", 0);
			break;
		}
		// After 100 failures the method logs at level 2 with the absolute path and returns
		// normally.
		if(!succes) {
			PluginFunction.log("["+pluginName+"] couldn't create data file! ("+file.getAbsolutePath()+")", 2);
		}
	}
	
	/**
	 * Returns null after 100 failed attempts; a null table makes check() call load() again on its
	 * next call.
	 */
	private static Properties propertiesLoad(File file) {
		createDataFileIfNotExists(file);
		
		Properties properties = null;
		
		// make 100 retries to load the file, then give up
		for(int retries = 1; retries <= 100; retries++) {
			try {
				try (FileInputStream in = new FileInputStream(file)) {
					properties = new Properties();
					properties.load(in);
				}
			} catch (Exception e) {
				// Resetting to null marks this attempt as failed, so the loop retries instead of
				// keeping a partly loaded table.
				properties = null;
				PluginFunction.log("["+pluginName+"] can't load data file, retrying", 1);
				
				// wait for some short time
				PluginFunction.sleep(1, 10);
				
				// wait, every xx retry
				if(retries % 10 == 0) {
					// wait longer: after xx retries!)
					PluginFunction.sleep(5000);
				}
			}
			// no succes? then retry!
			if(properties == null)
				continue;
			
			if(retries > 1)
				PluginFunction.log("["+pluginName+"] data file loaded!", 0);
			break;
		}
		if(properties == null) {
			PluginFunction.log("["+pluginName+"] couldn't load data file! ("+file.getAbsolutePath()+")", 2);
		}
		
		return properties;
	}
	
	private static boolean propertiesSave(Properties properties, File file) {
		createDataFileIfNotExists(file);

		// The file is still created, but a null table returns false without writing.
		if(properties == null)
			return false;
		
		boolean succes = false;
		
		// make 100 retries to save the file, then give up
		for(int retries = 1; retries <= 100; retries++) {
			try {
				try (FileOutputStream out = new FileOutputStream(file)) {
					// store rewrites the whole file with this header line on each save.
					properties.store(out, "DO NOT CHANGE THIS FILE!");
			        out.flush();
				}
		        
		        succes = true;
			} catch (Exception e) {
		        succes = false;
				PluginFunction.log("["+pluginName+"] can't save data file, retrying", 1);
				
				// wait for some short time
				PluginFunction.sleep(1, 10);
				
				// wait, every xx retry
				if(retries % 10 == 0) {
					// wait longer: after xx retries!)
					PluginFunction.sleep(5000);
				}
			}
			// no succes? then retry!
			if(!succes)
				continue;
			
			if(retries > 1)
				PluginFunction.log("["+pluginName+"] data file saved!", 0);
			break;
		}
		// Gives up after 100 attempts, logs at level 2 with the path and returns false.
		if(!succes) {
			PluginFunction.log("["+pluginName+"] couldn't save data file! ("+file.getAbsolutePath()+")", 2);
		}
		
		return succes;
	}
	
}
