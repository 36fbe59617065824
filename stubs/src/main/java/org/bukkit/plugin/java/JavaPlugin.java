/* Stand-in for the Bukkit API (see README): only what RealisticTorches and the stand-in server use. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private boolean initialized, enabled;

	/** Called by the server once, before the plugin is enabled. */
	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		initialized = true;
	}

	/** Marks the plugin enabled and calls onEnable, or disabled and calls onDisable. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled)
				onEnable();
			else
				onDisable();
		}
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** config.yml of the data folder, read at the first call, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try {
				config = new FileConfiguration(yaml(file.exists() ? new FileInputStream(file) : null),
						yaml(getClass().getClassLoader().getResourceAsStream("config.yml")));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}

	private static Object yaml(InputStream in) throws IOException {
		if (in == null)
			return null;
		try (InputStream i = in) {
			return new Yaml().load(i);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
