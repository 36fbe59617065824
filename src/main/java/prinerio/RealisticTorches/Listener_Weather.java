/*
 * Reacts to weather changes by restarting all of the plugin's timers, and also starts a chunk
 * search when rain begins, chunk searching is enabled, and weather can put out torches or
 * jack-o'-lanterns.
 */
package prinerio.RealisticTorches;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.PluginManager;

public class Listener_Weather implements Listener {
  // Deklaration
  private RealisticTorches plugin;

  /**
   * Ereignis Klasse für Wetter
   * 
   * @param plugin
   */
  public Listener_Weather(RealisticTorches plugin) {
    // Referenz auf das Hauptplugin speichern
    this.plugin = plugin;

    // Ereignisse registrieren
    PluginManager pm = plugin.getServer().getPluginManager();
    pm.registerEvents(this, plugin);
  }

  /**
   * Bei Wetterwechsel.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onWeatherChange(WeatherChangeEvent event) {
    // At MONITOR priority, only a weather change that no handler cancelled restarts the timers.
    if (event.isCancelled()) {
      return;
    }
    
    // alle Timer erneut starten
    plugin.checkAndStartAllTimersThreaded();
   
    if (plugin.searchChunksOnWeatherChange) {
      boolean torches = plugin.settings.torch.weatherExtinguishesItem;
      boolean jackOLanterns = plugin.settings.jackOLantern.weatherExtinguishesItem;
      
      // toWeatherState() is true when the change is to rain, so clearing weather never starts a
      // search. The search is also skipped when both weatherExtinguishesItem settings are false.
      if ((torches || jackOLanterns) && event.toWeatherState()) {
        plugin.searchAllChunksThreaded();
      }
    }
  }
}
