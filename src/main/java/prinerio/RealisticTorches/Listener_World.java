/*
 * Searches each chunk that loads for torches and jack-o'-lanterns that the data does not hold yet,
 * when searchChunkOnLoad is set.
 */
package prinerio.RealisticTorches;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.plugin.PluginManager;

public class Listener_World implements Listener {
  // Deklaration
  private RealisticTorches plugin;

  /**
   * Ereignis Klasse für Welt Ereignisse
   * 
   * @param plugin
   */
  public Listener_World(RealisticTorches plugin) {
    // Referenz auf das Hauptplugin speichern
    this.plugin = plugin;

    // Ereignisse registrieren
    PluginManager pm = plugin.getServer().getPluginManager();
    pm.registerEvents(this, plugin);
  }

  /**
   * Bei geladenen Chunks.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onChunkLoad(ChunkLoadEvent event) {
    // Chunk durchsuchen
    if (plugin.searchChunkOnLoad) {
      plugin.searchChunkThreaded(event.getChunk());
    }
  }
}
