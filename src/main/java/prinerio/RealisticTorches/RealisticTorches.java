/*
 * Makes placed torches and jack-o-lanterns burn out after a configured number of seconds, or go
 * out in rain, by storing each one's placement time in Data and rechecking it with scheduler
 * tasks. On enable it reads the config, loads saved data, checks every saved entry and starts its
 * timer, and creates the listeners with this instance. A background thread then waits until the
 * plugin is initialized and enabled and hands a scan of all loaded chunks to the main thread. Each
 * block has at most one pending task in tasksID: timerEvent cancels it, then either removes the
 * block or schedules a new check for the remaining time. A burnt-out torch becomes a disabled
 * redstone torch or is cleared, and a jack-o-lantern turns back into a pumpkin.
 */
package prinerio.RealisticTorches;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Chunk;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class RealisticTorches extends JavaPlugin {

	public static String name = "RealisticTorches";
	public static String nameShort = "RealisticTorches";
	public static String dataFolderName = "SaveData";
	public static boolean debug = false;
	
	public static int saveInterval = 10;
	/**
	 * Upper limit on helper threads that searchChunkThreaded may have running at once, counted by
	 * searchChunkThreads.
	 */
	public static int maxSearchChunkThreads = 3;
	
	public static Server server = null;
	/**
	 * Set to true on the main thread once the startup scan has run, or was skipped; the threaded
	 * search and timer-check methods wait for it or do nothing until then.
	 */
	public static boolean startupDone = false;
	
	//OPTIONS
	
	public boolean searchChunkOnLoad = false;
	public boolean searchChunksOnServerStart = true;
	public boolean searchChunksOnPlayerJoin = false;
	public boolean searchChunksOnWeatherChange = false;
	
	public Settings settings = new Settings();
	
	//OPTIONS DONE
	
	private Listener_Blocks blockListener;
	private Listener_Players playerListener;
	private Listener_Weather weatherListener;
	private Listener_World worldListener;
	
	/**
	 * Maps each block to the scheduler id of its pending check; a block found here already has a
	 * timer, so both startTimer overloads leave it alone.
	 */
	private HashMap<org.bukkit.block.Block, Integer> tasksID = new HashMap<org.bukkit.block.Block, Integer>();
	/**
	 * Chunks waiting to be scanned; the contains check in searchChunkThreaded keeps a chunk from
	 * being queued twice.
	 */
	private ArrayList<Chunk> searchChunkQueue = new ArrayList<Chunk>();
	private int searchChunkThreads = 0;
	/**
	 * Stops checkAndStartAllTimers from starting again while a run is still in progress.
	 */
	private boolean checkAndStartAllTimersRunning = false;
	
	public void onEnable()
	{
	
		server = getServer();
	
		
		// The settings must be read before any timers start, because timerEvent compares elapsed
		// time against burnoutDelay.
		loadConfiguration();
		
		//starte den LadeProcess
        Data.load();
		
        // For each valid saved block this runs timerEvent at once, so entries already past their
        // delay are removed before the chunk scan.
        checkAndStartAllTimers();
        
		//INIT
		
		blockListener = new Listener_Blocks(this);
		playerListener = new Listener_Players(this);
		weatherListener = new Listener_Weather(this);
		worldListener = new Listener_World(this);
		
		//INIT DONE
		
		PluginFunction.logInfo("v"+getDescription().getVersion()+" is now enabled.");
		
		// Polls every 5 seconds off the main thread, then schedules the scan with delay 0 so that
		// the world is read on the server thread.
		new Thread() { public void run() {
			
			//warte bis Initialisierung abgeschlossen ist. 
			while ( !isInitialized() || !isEnabled()) {
				try { sleep(5000); } catch (Exception e) { }
			}
			
			//suche alle Torches in allen Chunks und überprüfe, ob einige bereits auf Burnout sind					
			getServer().getScheduler().scheduleSyncDelayedTask(RealisticTorches.this, new Runnable() { public void run() {
			if (searchChunksOnServerStart) {
				PluginFunction.logInfo("searching all chunks...");
				searchAllChunks();
				PluginFunction.logInfo("searching done!");
			}
			
			// Set even when the startup scan is turned off, so that the threaded methods waiting
			// on it are released.
			startupDone = true;
			} }, 0);
			
		} }.start();
		
		
	}
	
	public void onDisable()
	{
		
		// Writes the tracked torches, jack-o-lanterns and redstone torches to disk before the
		// plugin stops.
		Data.save();
		
		PluginFunction.logInfo("is now disabled."); 
		
	}
	
	
	
	private void loadConfiguration()
	{
		
		// Runs before getConfig is read.
		Data.prepareLoadConfig();
		
		//LADE DIE KONFIGURATION
		settings.torch.dropStick = getConfig().getBoolean("torch.dropStick");
		
		// A missing key reads as 0 in Bukkit's getInt, and a burnoutDelay of 0 turns off burnout
		// for that block kind.
		settings.torch.burnoutDelay = getConfig().getInt("torch.burnoutDelay");
		settings.torch.weatherExtinguishesItem = getConfig().getBoolean("torch.weatherExtinguishesItem");
		settings.torch.turnIntoDisabledRedstoneTorch = getConfig().getBoolean("torch.turnIntoDisabledRedstoneTorch");
		settings.jackOLantern.dropStick = getConfig().getBoolean("jack-o-lantern.dropStick");
		settings.jackOLantern.burnoutDelay = getConfig().getInt("jack-o-lantern.burnoutDelay");
		settings.jackOLantern.weatherExtinguishesItem = getConfig().getBoolean("jack-o-lantern.weatherExtinguishesItem");
		settings.pumpkin.lightWhenPunchedWithTorch = getConfig().getBoolean("pumpkin.lightWhenPunchedWithTorch");
		settings.pumpkin.howmanyTorchesDoesLightingCosts = getConfig().getInt("pumpkin.howmanyTorchesDoesLightingCosts");
		settings.disabledRedstoneTorch.lightWhenPunchedWithFlintAndSteel = getConfig().getBoolean("disabled_redstone_torch.lightWhenPunchedWithFlintAndSteel");
		settings.disabledRedstoneTorch.howmuchDurabilityWillLightingCost = getConfig().getInt("disabled_redstone_torch.howmuchDurabilityWillLightingCost");
		
		
		// The config file is rewritten as a commented help block followed by the values just read,
		// so the values currently in use are written back to the file.
		String data;
		data =	"#torch:\r\n" +
				"#    turnIntoDisabledRedstoneTorch: true\t\tTurn the torch into a disabled-redstone-torch instead of removing it?\r\n" +
				"#    dropStick: true\t\t\t\t\t\t\tDrop a stick when the torch is removed? (or when the disabled-redstone-torch has been destroyed)\r\n" +
				"#    burnoutDelay: 86400\t\t\t\t\t\tTime before the torch will be removed (in seconds, 86400 = 1 day)\r\n" +
				"#    weatherExtinguishesItem: true\t\t\t\tDoes rain destroys torches?\r\n" +
				"#\r\n" +
				"#jack-o-lantern:\r\n" +
				"#    dropStick: true\t\t\t\t\t\t\tDrop a stick when the Jack-O-Lantern will be transformed into a pumpkin?\r\n" +
				"#    burnoutDelay: 604800\t\t\t\t\t\tTime before the Jack-O-Lantern will be turned into a pumpkin (in seconds, 604800 = 1 week)\r\n" +
				"#    weatherExtinguishesItem: false\t\t\t\tDoes rain turns Jack-O-Lanterns into pumpkins?\r\n" +
				"#\r\n" +
				"#\r\n" +
				"#pumpkin:\r\n" +
				"#    lightWhenPunchedWithTorch: true \t\t\tTurn a pumpkin into a Jack-O-Lantern when the pumpkin is punched with a torch?\r\n" +
				"#    howmanyTorchesDoesLightingCosts: 1\t\t\tHowmany torches will the player lose when he lights a pumpkin?\r\n" +
				"#\r\n" +
				"#disabled_redstone_torch:\r\n" +
				"#    lightWhenPunchedWithFlintAndSteel: true \tTurn a disabled-redstone-torch into a torch when the disabled-redstone-torch is punched with a flint-and-steel?\r\n" +
				"#    howmuchDurabilityWillLightingCost: 2\t\tHowmuch durability will the flint-and-steel lose when the player uses it to light a disabled-redstone-torch? (a flint-and-steel has 65 durability)\r\n" +
				"\r\n" +
				"\r\n";
	
		data +=	"torch:\r\n" +
				"    turnIntoDisabledRedstoneTorch: "+settings.torch.turnIntoDisabledRedstoneTorch+"\r\n" +
				"    dropStick: "+settings.torch.dropStick+"\r\n" +
				"    burnoutDelay: "+settings.torch.burnoutDelay+"\r\n" +
				"    weatherExtinguishesItem: "+settings.torch.weatherExtinguishesItem+"\r\n" +
				"\r\n" +
				"jack-o-lantern:\r\n" +
				"    dropStick: "+settings.jackOLantern.dropStick+"\r\n" +
				"    burnoutDelay: "+settings.jackOLantern.burnoutDelay+"\r\n" +
				"    weatherExtinguishesItem: "+settings.jackOLantern.weatherExtinguishesItem+"\r\n" +
				"\r\n" +
				"\r\n" +
				"pumpkin:\r\n" +
				"    lightWhenPunchedWithTorch: "+settings.pumpkin.lightWhenPunchedWithTorch+"\r\n" +
				"    howmanyTorchesDoesLightingCosts: "+settings.pumpkin.howmanyTorchesDoesLightingCosts+"\r\n" +
				"\r\n" +
				"disabled_redstone_torch:\r\n" +
				"    lightWhenPunchedWithFlintAndSteel: "+settings.disabledRedstoneTorch.lightWhenPunchedWithFlintAndSteel+"\r\n" +
				"    howmuchDurabilityWillLightingCost: "+settings.disabledRedstoneTorch.howmuchDurabilityWillLightingCost+"\r\n";
		
		Data.saveConfig(data);
		
	}
	
	/**
	 * Only chunks that are loaded right now are scanned; chunks loaded later need searchChunk or
	 * searchChunkThreaded.
	 */
	public void searchAllChunks() {
		for (org.bukkit.World world : this.getServer().getWorlds()) {
			for (Chunk chunk : world.getLoadedChunks()) {
				searchChunk(chunk);
			}
		}
	}
	
	/**
	 * Does nothing before startup is done; otherwise it runs the full scan on the next tick on the
	 * main thread.
	 */
	public void searchAllChunksThreaded() {
		if (startupDone) {
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() { public void run() {
				
				searchAllChunks();
				
			} }, 0);
		}
	}
	
	public void searchChunk(Chunk chunk) {

		// When both kinds have burnout turned off there is nothing to track, so the rain check is
		// skipped as well.
		if (settings.torch.burnoutDelay == 0 && settings.jackOLantern.burnoutDelay == 0) return;
		
		// Shifting by 4 multiplies by 16 to get block coordinates; chunk x = -2 covers block x
		// from -32 to -17.
		int chunkX = chunk.getX() << 4;
		int chunkZ = chunk.getZ() << 4;
		
		for (int x = chunkX; x < chunkX + 16; x++) {
			
			for (int z = chunkZ; z < chunkZ + 16; z++) {
				
				// Every height is visited from the top down, so a 256-high world costs 16*16*256 =
				// 65536 block lookups per chunk.
				for (int y = chunk.getWorld().getMaxHeight() - 1; y >= 0; y--) {
						
					org.bukkit.block.Block block = BlockFunction.getBlock(chunk.getWorld(), x, y, z);
					
					//burn out bugged torches caused due to world load or if weather not caught the the torch on script
					if (chunk.getWorld().hasStorm()) {
						// During a storm each block is first tested for rain exposure, which can
						// remove it before the burnout checks below.
						checkRain(block);
					}
					//normal torch search
					if (settings.torch.burnoutDelay != 0 && BlockFunction.isTorch(block)) {
						//if torch not in save data, save it
						if (!Data.torchExists(BlockFunction.getBlockData(block))) {
							// A torch not yet in Data is stored with the current time, so a torch
							// found by a scan gets a full burnout delay from now.
							dataSaveTorch(block);
						}
						else startTimer(block);
					}
					if (settings.jackOLantern.burnoutDelay != 0 && BlockFunction.isJackOLantern(block)) {
						//if jack-o-lantern not in save data, save it
						if (!Data.jackOLanternExists(BlockFunction.getBlockData(block))) {
							dataSaveJackOLantern(block);
						}
						else startTimer(block);
					}
				}
			}
			
		}		
		
	}
	
	public void searchChunkThreaded(Chunk addChunk) {
	
		// If the thread limit is reached the chunk stays queued, and a running drain loop will
		// pick it up.
		if (!searchChunkQueue.contains(addChunk)) {
			searchChunkQueue.add(addChunk);
			if (searchChunkThreads < maxSearchChunkThreads) {
			
				searchChunkThreads++;
				// The helper thread only waits for startup; the queue is drained on the main
				// thread, and the counter is lowered there once the queue is empty.
				new Thread() { public void run() {
				
					while(!startupDone) {
						try { sleep(5000); } catch (Exception e) { }
					}
					
					getServer().getScheduler().scheduleSyncDelayedTask(RealisticTorches.this, new Runnable() { public void run() {
					// Chunks are taken first-in first-out until the queue is empty, including
					// chunks added while draining.
					while (!searchChunkQueue.isEmpty()) {
						
						Chunk chunk = searchChunkQueue.get(0);
						searchChunkQueue.remove(0);
						searchChunk(chunk);
					}
					
					searchChunkThreads--;
					} }, 0);
					
				} }.start();
			
			}
		}
		
	}
	
	/**
	 * Returns true only if the block was actually removed; a removal caused by weather also needs
	 * weatherExtinguishesItem for that kind.
	 */
	public boolean checkRain(org.bukkit.block.Block block) {
		if ((BlockFunction.isTorch(block) || BlockFunction.isJackOLantern(block)) && BlockFunction.isItRainingOn(block) && !BlockFunction.isBlockShelteredFromRain(block)) {
			if (BlockFunction.isTorch(block)) {
				return removeTorch(block, true);
			}
			if (BlockFunction.isJackOLantern(block)) {
				return removeJackOLantern(block, true);
			}
		}
		return false;
	}
	
	/**
	 * Checks all stored torches, jack-o-lanterns and redstone torches, then saves once at the end.
	 */
	public void checkAndStartAllTimers() {
		if (!checkAndStartAllTimersRunning) {
			checkAndStartAllTimersRunning = true;
			checkAndStartAllTorches();
			checkAndStartAllJackOLanterns();
			checkAllRedstoneTorches();
			Data.save();
			checkAndStartAllTimersRunning = false;
		}
	}
	/**
	 * Waits in a background thread until startup is done, then runs the check on the main thread.
	 */
	public void checkAndStartAllTimersThreaded() {
		new Thread() { public void run() {
			
			//warte bis der Startup fertig ist
			while (!startupDone) {
				try { sleep(5000); } catch (Exception e) { }
			}
			
			getServer().getScheduler().scheduleSyncDelayedTask(RealisticTorches.this, new Runnable() { public void run() {
			checkAndStartAllTimers();
			} }, 0);
			
		} }.start();
		
	}
	
	public void checkAndStartAllTorches() {
		PluginFunction.logDebug("checkAndStartAllTorches - starting...");
		org.bukkit.block.Block block = null;
		// Element 0 of each entry is the block-data string that locates the block; entries whose
		// block is gone or is no longer a torch, including null lookups, are removed from Data.
		for(String[] torch : Data.getTorches()) {
			block = BlockFunction.getBlockFromBlockData(torch[0]);
			
			String blockType = (block != null ? block.getType().toString() : "NULL");
			PluginFunction.logDebug( " > checking ["+torch[0]+"] ("+blockType+")");
			if (!BlockFunction.isTorch(block)) {
				PluginFunction.logDebug("    > Torch ["+torch[0]+"] is invalid");
				Data.removeTorch(torch[0]);
			}else {
				// Stopping first drops any pending task, so startTimer runs timerEvent right away
				// instead of skipping the block.
				stopTimer(block);
				startTimer(block);
			}
		}
		PluginFunction.logDebug("checkAndStartAllTorches - done!");
	}
	public void checkAndStartAllJackOLanterns() {
		PluginFunction.logDebug("checkAndStartAllJackOLanterns - starting...");
		org.bukkit.block.Block block = null;
		for(String[] jackOLantern : Data.getJackOLanterns()) {
			block = BlockFunction.getBlockFromBlockData(jackOLantern[0]);
			
			String blockType = (block != null ? block.getType().toString() : "NULL");
			PluginFunction.logDebug( " > checking ["+jackOLantern[0]+"] ("+blockType+")");
			if (!BlockFunction.isJackOLantern(block)) {
				PluginFunction.logDebug("    > Torch ["+jackOLantern[0]+"] is invalid");
				Data.removeJackOLantern(jackOLantern[0]);
			}else {
				stopTimer(block);
				startTimer(block);
			}
		}
		PluginFunction.logDebug("checkAndStartAllJackOLanterns - done!");
	}
	public void checkAllRedstoneTorches() {
		PluginFunction.logDebug("checkAndStartAllRedstoneTorches - starting...");
		org.bukkit.block.Block block = null;
		for(String[] redstoneTorch : Data.getRedstoneTorches()) {
			block = BlockFunction.getBlockFromBlockData(redstoneTorch[0]);
			
			String blockType = (block != null ? block.getType().toString() : "NULL");
			PluginFunction.logDebug( " > checking ["+redstoneTorch[0]+"] ("+blockType+")");
			// Redstone torches have no timer; stale entries are only pruned.
			if (!BlockFunction.isRedstoneTorch(block)) {
				PluginFunction.logDebug("    > Redstone Torch ["+redstoneTorch[0]+"] is invalid");
				Data.removeRedstoneTorch(redstoneTorch[0]);
			}
		}
		PluginFunction.logDebug("checkAndStartAllRedstoneTorches - done!");
	}
	
	public void dataSaveTorch(org.bukkit.block.Block torch) {
		// Stores the placement time in milliseconds; startTimer then runs the first check at once.
		Data.saveTorch(BlockFunction.getBlockData(torch), System.currentTimeMillis());
		startTimer(torch);
	}
	public void dataSaveJackOLantern(org.bukkit.block.Block jackOLantern) {
		Data.saveJackOLantern(BlockFunction.getBlockData(jackOLantern), System.currentTimeMillis());
		startTimer(jackOLantern);
	}
	/**
	 * The current value is stored with the entry; removeTorch passes 0.
	 */
	public void dataSaveRedstoneTorch(org.bukkit.block.Block redstoneTorch, int current) {
		Data.saveRedstoneTorch(BlockFunction.getBlockData(redstoneTorch), current);
	}
	public void dataRemoveTorch(org.bukkit.block.Block torch) {
		Data.removeTorch(BlockFunction.getBlockData(torch));
		stopTimer(torch);
	}
	public void dataRemoveJackOLantern(org.bukkit.block.Block jackOLantern) {
		Data.removeJackOLantern(BlockFunction.getBlockData(jackOLantern));
		stopTimer(jackOLantern);	
	}
	public void dataRemoveRedstoneTorch(org.bukkit.block.Block redstoneTorch) {
		Data.removeRedstoneTorch(BlockFunction.getBlockData(redstoneTorch));
	}
	
	/**
	 * Cancels this block's own task first so that startTimer(block, timeLeft) finds no entry in
	 * tasksID and can schedule again. Example: burnoutDelay 86400 and placed 86000.4 s ago gives
	 * timeElapsed 86000 and timeLeft 400, so the next check is 8000 ticks away.
	 */
	public synchronized void timerEvent(org.bukkit.block.Block block) {
		
		//approach: create an delayed task with a false delay and checks every event itself results...
		
		stopTimer(block);
		
		//TORCH
		if (BlockFunction.isTorch(block)) {
			
			// If rain removed the block there is nothing left to time.
			if (!checkRain(block)) {
				
				//calculates the remaining burn out time (timeLeft)
				long timeWhenPlaced = Data.getTorchTime(BlockFunction.getBlockData(block));
				int timeElapsed = (int) Math.floor( (System.currentTimeMillis() - timeWhenPlaced) / 1000.0 ); 
				int timeAllowed = settings.torch.burnoutDelay;
				int timeLeft = timeAllowed - timeElapsed;
				
				// A delay of 0 means no burnout: no task is scheduled again, so the block has no
				// timer until something starts one.
				if (timeAllowed != 0) {
					if (timeLeft <= 0) {
						//removes the torch if the burn out delay exceeded
						removeTorch(block, false);
					}else {
						//determines the next check on the remaining time (performance & accurate)
						startTimer(block, timeLeft);
					}
				}
			}
		}else
		//JACK-O-LANTERN
		if (BlockFunction.isJackOLantern(block)) {
			
			if (!checkRain(block)) {
			
				//calculates the remaining burn out time (timeLeft)
				long timeWhenPlaced = Data.getJackOLanternTime(BlockFunction.getBlockData(block));
				// Integer division truncates, which for positive spans gives the same second count
				// as the floor used for torches.
				int timeElapsed = (int) ((System.currentTimeMillis() - timeWhenPlaced) / 1000); 
				int timeAllowed = settings.jackOLantern.burnoutDelay;
				int timeLeft = timeAllowed - timeElapsed;
				
				if (timeAllowed != 0) {
					if (timeLeft <= 0) {
						//removes the jack-o-lantern if the burn out delay exceeded
						removeJackOLantern(block, false);
					}else {
						//determines the next check on the remaining time (performance & accurate)
						startTimer(block, timeLeft);
					}
				}
			}
		}
		
	}
	
	/**
	 * Runs the check immediately unless a task is already pending for the block.
	 */
	public synchronized void startTimer(org.bukkit.block.Block block) {
		
		if (!tasksID.containsKey(block))	timerEvent(block);
		
	}
	
	/**
	 * The delay is converted from seconds to ticks and clamped to random bounds. A 1 s remainder
	 * gives 20 ticks, raised to the random minimum of 20 to 60. A 86400 s remainder gives 1728000
	 * ticks, cut to 72000 to 144000, so long burnouts are checked again every 1 to 2 hours and
	 * timerEvent works out the time again each time.
	 */
	public synchronized void startTimer(org.bukkit.block.Block block, int timeInSec) {
		
		//schedule a new delayed event
		
		if (!tasksID.containsKey(block)) {
			
			//delay in ticks: no shorter than 1 to 3 seconds and no longer than 1 to 2 hours
			int min = PluginFunction.randomBetween(1*20, 3*20);
			int max = PluginFunction.randomBetween(60*60*20, 2*60*60*20);
			int newTime = timeInSec*20;
			newTime = Math.max(newTime, min);
			newTime = Math.min(newTime, max);
			
			// The id is kept so that stopTimer can cancel the task; when it fires, timerEvent
			// removes this entry before deciding what to do next.
			tasksID.put(block, getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
					{
						public void run() {
							timerEvent(block);
						}
					},
					newTime));
		}
		
	}
	
	public synchronized void stopTimer(org.bukkit.block.Block block) {
		
		// remove returns the stored id and deletes the key, so the loop cancels one task and then
		// ends.
		while (tasksID.containsKey(block)) {
			getServer().getScheduler().cancelTask(tasksID.remove(block));
		}
		
	}
	
	/**
	 * Burnout removals always happen; weather removals only when weatherExtinguishesItem is set.
	 * The result tells checkRain whether the block is gone.
	 */
	public boolean removeTorch(org.bukkit.block.Block torch, boolean isWeather)
	{
		if (isWeather) {
			if (settings.torch.weatherExtinguishesItem) {
				removeTorch(torch);
				return true;
			}else return false;
		}else {
			removeTorch(torch);
			return true;
		}
	}
	/**
	 * The entry and timer are dropped first; then the block either becomes a disabled redstone
	 * torch that is tracked with value 0, or is cleared and may drop a stick.
	 */
	public void removeTorch(org.bukkit.block.Block torch)
	{
		dataRemoveTorch(torch);
		
		if (settings.torch.turnIntoDisabledRedstoneTorch) {
			BlockFunction.setRedstoneTorch(torch);
			dataSaveRedstoneTorch(torch, 0);
		}else {
			BlockFunction.clearBlock(torch);
			if (settings.torch.dropStick) torch.getWorld().dropItemNaturally(torch.getLocation(), new ItemStack(BlockID.STICK, 1));
		}
		
	}
	public boolean removeJackOLantern(org.bukkit.block.Block jackOLantern, boolean isWeather)
	{
		if (isWeather) {
			if (settings.jackOLantern.weatherExtinguishesItem) {
				removeJackOLantern(jackOLantern);
				return true;
			}else return false;
		}else {
			removeJackOLantern(jackOLantern);
			return true;
		}
	}
	public void removeJackOLantern(org.bukkit.block.Block jackOLantern)
	{
		dataRemoveJackOLantern(jackOLantern);
		
		// The jack-o-lantern turns back into a pumpkin; whether a stick drops follows the
		// jack-o-lantern setting.
		BlockFunction.setBlock(jackOLantern, BlockID.PUMPKIN);
		if (settings.jackOLantern.dropStick) jackOLantern.getWorld().dropItemNaturally(jackOLantern.getLocation(), new ItemStack(BlockID.STICK, 1));
		
	}
	public void removeRedstoneTorch(org.bukkit.block.Block redstoneTorch)
	{
		dataRemoveRedstoneTorch(redstoneTorch);
		
		BlockFunction.clearBlock(redstoneTorch);
		// Uses the torch dropStick setting, since a disabled redstone torch comes from a burnt-out
		// torch.
		if (settings.torch.dropStick) redstoneTorch.getWorld().dropItemNaturally(redstoneTorch.getLocation(), new ItemStack(BlockID.STICK, 1));
		
	}

	public synchronized void lightTorch(org.bukkit.block.Block redstoneTorch) {

		// The block must already be a torch before dataSaveTorch, because its immediate timerEvent
		// only acts on blocks that are torches.
		BlockFunction.setBlock(redstoneTorch, BlockID.TORCH);
		dataRemoveRedstoneTorch(redstoneTorch);
		dataSaveTorch(redstoneTorch);
		
	}
	public synchronized void lightPumpkin(org.bukkit.block.Block pumpkin) {

		// Set before saving so that the immediate timerEvent sees a jack-o-lantern and schedules
		// its burnout.
		BlockFunction.setBlock(pumpkin, BlockID.JACK_O_LANTERN);
		dataSaveJackOLantern(pumpkin);
		
	}
	
}
