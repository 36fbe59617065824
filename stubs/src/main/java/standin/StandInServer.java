/*
 * Stand-in server (see README): a plain in-memory Bukkit server, not Minecraft. It loads the plugins
 * in plugins/, runs their tasks and events on its one server thread, and takes console commands
 * for the one player and world from standard input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private static final File WORLD_FILE = new File("world.txt");

	private final StandInWorld world = new StandInWorld(this);
	private final StandInPlayer player = new StandInPlayer();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();
	private final AtomicInteger taskIds = new AtomicInteger();
	private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
	volatile Thread thread;
	private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1,
			r -> thread = new Thread(r, "Server thread"), new ThreadPoolExecutor.DiscardPolicy());

	private static class Handler {
		final Listener listener;
		final Method method;
		final EventPriority priority;

		Handler(Listener listener, Method method, EventPriority priority) {
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	/** A server in the working directory, with the world saved there by the last stop. */
	public StandInServer() throws Exception {
		world.load(WORLD_FILE);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%5$s%6$s%n");
		StandInServer server = new StandInServer();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars != null ? jars : new File[0])
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] a = line.trim().split("\\s+");
			if (a[0].equals("wait"))
				Thread.sleep((long) (Double.parseDouble(a[1]) * 1000));
			else if (!a[0].isEmpty())
				System.out.println(server.command(line));
		}
		server.stop();
		System.exit(0);
	}

	/** Loads the plugin that plugin.yml in this class loader names, and enables it on the server thread. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File("plugins", description.getName()));
		plugins.add(plugin);
		onServer(() -> {
			plugin.setEnabled(true);
			return null;
		});
		return plugin;
	}

	/** Disables the plugins, saves the world and ends the server thread. */
	public void stop() throws Exception {
		onServer(() -> {
			for (JavaPlugin plugin : plugins)
				plugin.setEnabled(false);
			world.save(WORLD_FILE);
			return null;
		});
		executor.shutdownNow();
	}

	/** Runs one console command on the server thread and returns what it prints. */
	public String command(String line) throws Exception {
		try {
			return onServer(() -> execute(line.trim().split("\\s+")));
		} catch (ExecutionException e) {
			return "error: " + e.getCause();
		}
	}

	private String execute(String[] a) {
		switch (a[0]) {
		case "place": {
			Block block = at(a, 2);
			int type = block.getTypeId();
			byte data = block.getData();
			block.setTypeId(material(a[1]).getId());
			if (!callEvent(new BlockPlaceEvent(block)).isCancelled())
				return "placed";
			block.setTypeId(type);
			block.setData(data);
			return "cancelled";
		}
		case "set":
			at(a, 2).setTypeId(material(a[1]).getId());
			return "set";
		case "break":
			if (callEvent(new BlockBreakEvent(at(a, 1))).isCancelled())
				return "cancelled";
			at(a, 1).setTypeId(0);
			return "broken";
		case "hold":
			player.setItemInHand(new ItemStack(material(a[1]).getId(), i(a[2])));
			player.getItemInHand().setDurability((short) (a.length > 3 ? i(a[3]) : 0));
			return hand();
		case "punch":
			return callEvent(new BlockDamageEvent(player, at(a, 1))).isCancelled() ? "cancelled" : "punched";
		case "redstone": {
			Block block = at(a, 1);
			int current = callEvent(new BlockRedstoneEvent(block, i(a[4]))).getNewCurrent();
			if (block.getType() == Material.REDSTONE_TORCH_ON || block.getType() == Material.REDSTONE_TORCH_OFF)
				block.setTypeId((current > 0 ? Material.REDSTONE_TORCH_ON : Material.REDSTONE_TORCH_OFF).getId());
			return "current " + current;
		}
		case "weather":
			if (!callEvent(new WeatherChangeEvent(a[1].equals("rain"))).isCancelled())
				world.storm = a[1].equals("rain");
			return world.storm ? "rain" : "clear";
		case "biome":
			world.biome = Biome.valueOf(a[1].toUpperCase(Locale.ROOT));
			return world.biome.toString();
		case "join":
			player.name = a[1];
			callEvent(new PlayerJoinEvent());
			return a[1] + " joined";
		case "load":
			world.getChunkAt(i(a[1]), i(a[2])).load();
			return "loaded";
		case "block":
			return at(a, 1).getType() + " " + at(a, 1).getData();
		case "hand":
			return hand();
		case "drops":
			return world.drops.isEmpty() ? "none" : String.join("\n", world.drops);
		default:
			return "unknown command: " + a[0];
		}
	}

	private String hand() {
		ItemStack hand = player.getItemInHand();
		return Material.getMaterial(hand.getTypeId()) + " " + hand.getAmount() + " " + hand.getDurability();
	}

	private Block at(String[] a, int first) {
		return world.getBlockAt(i(a[first]), i(a[first + 1]), i(a[first + 2]));
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase(Locale.ROOT));
	}

	private <T> T onServer(Callable<T> task) throws Exception {
		return executor.submit(task).get();
	}

	/** Runs the task now on the server thread, or from another thread soon on it. */
	void sync(Runnable task) {
		if (Thread.currentThread() == thread)
			task.run();
		else
			executor.execute(() -> run(task));
	}

	private static void run(Runnable task) {
		try {
			task.run();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/** Calls the event's handlers by priority, LOWEST first, MONITOR last. */
	public <T extends Event> T callEvent(T event) {
		for (Handler h : handlers)
			if (h.method.getParameterTypes()[0].isInstance(event))
				try {
					h.method.invoke(h.listener, event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
		return event;
	}

	/**
	 * The plugin argument is ignored here, while Bukkit's registerEvents throws when the plugin is
	 * not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1)
				handlers.add(new Handler(listener, method, annotation.priority()));
		}
		handlers.sort(Comparator.comparing((Handler h) -> h.priority));
	}

	/**
	 * The plugin argument is ignored, so tasks are not tied to their plugin; Bukkit cancels a
	 * plugin's tasks when that plugin is disabled.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		int id = taskIds.incrementAndGet();
		tasks.put(id, executor.schedule(() -> {
			tasks.remove(id);
			run(task);
		}, delay * 50, TimeUnit.MILLISECONDS));
		return id;
	}

	public void cancelTask(int taskId) {
		Future<?> task = tasks.remove(taskId);
		if (task != null)
			task.cancel(false);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}
}
