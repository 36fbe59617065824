/*
 * Searches all loaded chunks for torches and jack-o'-lanterns that the data does not hold yet when
 * a player joins, if searchChunksOnPlayerJoin is set.
 */
package prinerio.RealisticTorches;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;

public class Listener_Players implements Listener {
  // Deklaration
  private RealisticTorches plugin;

  /**
   * Ereignis Klasse für Spieler Ereignisse
   * 
   * @param plugin
   */
  public Listener_Players(RealisticTorches plugin) {
    // Referenz auf das Hauptplugin speichern
    this.plugin = plugin;

    // Ereignisse registrieren
    PluginManager pm = plugin.getServer().getPluginManager();
    pm.registerEvents(this, plugin);
  }

  /**
   * Bei beitretenden Spielern.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onPlayerJoin(PlayerJoinEvent event) {
    // alle Chunks durchsuchen
    if (plugin.searchChunksOnPlayerJoin) {
      plugin.searchAllChunksThreaded();
    }
  }
}
