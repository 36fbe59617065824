/*
 * Keeps the plugin's stored torches, jack-o'-lanterns and redstone torches in step with what
 * players do to blocks in the world. Placing a block registers the item or restarts its timer, and
 * breaking a block removes it from the data. Punching a pumpkin while holding torches, or a
 * redstone torch while holding flint and steel, lights it through the plugin. onBlockDamage writes
 * the lastLit location and time fields, and onBlockBreak reads them to cancel any break at that
 * location within 500 ms. Redstone changes on registered redstone torches are forced back to the
 * stored current.
 */
package prinerio.RealisticTorches;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.PluginManager;

/**
 * There is only one location and timestamp per kind, so only the most recently lit pumpkin and the
 * most recently lit redstone torch are guarded, and each new lighting overwrites the previous one.
 */
public class Listener_Blocks implements Listener {
  // Deklaration
  private RealisticTorches plugin;
  // speichert die Position des Kürbis der jüngst angezündet wurde
  private Location lastLitPumpkinLocation = null;
  // speichert die Zeit des Kürbis der jüngst angezündet wurde
  private long lastLitPumpkinTime = 0;
  // speichert die Position der Redstone-Fackel die jüngst angezündet wurde
  private Location lastLitRedstoneTorchLocation = null;
  // speichert die Zeit der Redstone-Fackel die jüngst angezündet wurde
  private long lastLitRedstoneTorchTime = 0;

  /**
   * Ereignis Klasse für Block Ereignisse
   * 
   * @param plugin
   */
  public Listener_Blocks(RealisticTorches plugin) {
    // Referenz auf das Hauptplugin speichern
    this.plugin = plugin;

    // Ereignisse registrieren
    PluginManager pm = plugin.getServer().getPluginManager();
    // Registration happens in the constructor, so creating the object is enough for it to start
    // receiving the handlers below.
    pm.registerEvents(this, plugin);
  }

  /**
   * Bei gesetzten Blöcken.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onBlockPlace(BlockPlaceEvent event) {
    // Ereignis wurde bereits abgebrochen?
    if (event.isCancelled()) {
      // MONITOR runs after all other priorities, so a placement cancelled by any handler stores
      // nothing and starts no timer here.
      return;
    }

    // Block bekommen
    Block block = event.getBlock();

    // Handelt es sich um eine Fackel?
    if (BlockFunction.isTorch(block)) {
      // Wenn die Fackel brennen soll
      if (plugin.settings.torch.burnoutDelay != 0) {
        // Wenn es sich NICHT um eine registrierte Fackel handelt sie
        // speichern, ansonsten nur einen Timer starten
        if (!Data.torchExists(BlockFunction.getBlockData(block))) {
          // An unknown torch is written to the data, while a known one only gets its burnout timer
          // started.
          plugin.dataSaveTorch(block);
        } else {
          plugin.startTimer(block);
        }
      }
    }
    // Handelt es sich um eine Kürbislaterne?
    if (BlockFunction.isJackOLantern(block)) {
      // Wenn die Kürbislaterne brennen soll
      if (plugin.settings.jackOLantern.burnoutDelay != 0) {
        // Wenn es sich NICHT um eine registrierte Kürbislaterne handelt
        // sie speichern, ansonsten nur einen Timer starten
        if (!Data.jackOLanternExists(BlockFunction.getBlockData(block))) {
          plugin.dataSaveJackOLantern(block);
        } else {
          // The jack-o'-lantern check is a separate if rather than an else, and the rain check
          // below runs for every placed block whatever its type.
          plugin.startTimer(block);
        }
      }
    }

    // Wetter-Check ausführen
    plugin.checkRain(block);
  }

  /**
   * Bei zerstörten Blöcken.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onBlockBreak(BlockBreakEvent event) {
    // A break that is already cancelled leaves the stored data untouched.
    if (event.isCancelled()) {
      return;
    }

    // Block bekommen
    Block block = event.getBlock();

    // Wenn Redstonefackel oder Kürbislampe gerade gezündet
    // wurde (innerhalb von 500 ms), dann verhindere das Abbauen
    Location blockLocation = block.getLocation();

    // equals(null) is false, so nothing is guarded before the first lighting. Example: a redstone
    // torch lit at 10000 ms and broken at 10400 gives 400 <= 500, so the break is cancelled. A
    // break at 10600 gives 600 and goes through.
    if (blockLocation.equals(lastLitRedstoneTorchLocation)) {
      if (System.currentTimeMillis() - lastLitRedstoneTorchTime <= 500) {
        event.setCancelled(true);
        return;
      }
    }
    // This is the same 500 ms window for the pumpkin, checked against its own location and time.
    if (blockLocation.equals(lastLitPumpkinLocation)) {
      if (System.currentTimeMillis() - lastLitPumpkinTime <= 500) {
        event.setCancelled(true);
        return;
      }
    }

    // Handelt es sich um eine Redstone-Fackel?
    if (BlockFunction.isRedstoneTorch(block)) {
      // Registrierte Redstone-Fackeln werden über das Plugin entfernt
      // und der Abbau selbst abgebrochen
      if (Data.redstoneTorchExists(BlockFunction.getBlockData(block))) {
        // A registered redstone torch is removed through the plugin instead of by the break
        // itself. The event is cancelled so the server does not also destroy the block.
        plugin.removeRedstoneTorch(block);
        event.setCancelled(true);
        return;
      }
    }
    // Handeltes sich um eine Fackel oder Kürbislaterne, so wird sie aus
    // den Daten entfernt
    else if (BlockFunction.isTorch(block)) {
      // This is reached only when the block is not a redstone torch. An unregistered redstone
      // torch skips both branches and nothing is removed.
      plugin.dataRemoveTorch(block);
    } else if (BlockFunction.isJackOLantern(block)) {
      plugin.dataRemoveJackOLantern(block);
    }
  }

  /**
   * Bei beschädigten Blöcken.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onBlockDamage(BlockDamageEvent event) {
    // ist das Ereignis bereits abgebrochen?
    if (event.isCancelled()) {
      // Past this check, only a non-null player can light a pumpkin, paying
      // howmanyTorchesDoesLightingCosts items from the hand, or a redstone torch, paying item
      // durability.
      return;
    }
    // Gibt es einen Spieler?
    if (event.getPlayer() != null) {
      // Handelt es sich um einen Kürbis?
      if (BlockFunction.isPumpkin(event.getBlock())) {
        // Ist das zünden von Kürbislaternen erlaubt
        if (plugin.settings.pumpkin.lightWhenPunchedWithTorch) {
          // Verfügt der Spieler über ausreichend Fackeln in der Hand?
          if (BlockFunction.playerGotEnoughItemsInHand(event.getPlayer(), BlockID.TORCH, plugin.settings.pumpkin.howmanyTorchesDoesLightingCosts)) {
            // Ereignis abbrechen da sonst der Kürbis vernichtet werden
            // würde
            event.setCancelled(true);
            // Fackeln im Inventar anpassen
            BlockFunction.reduceItemInHand(event.getPlayer(), plugin.settings.pumpkin.howmanyTorchesDoesLightingCosts);
            // Speichert die Position der gezündeten Kürbislaterne
            lastLitPumpkinLocation = event.getBlock().getLocation();
            // Speichert die Zeit der gezündeten Kürbislaterne
            lastLitPumpkinTime = System.currentTimeMillis();
            // Kürbislaterne aktivieren
            plugin.lightPumpkin(event.getBlock());
          }
        }
      } else if (BlockFunction.isRedstoneTorch(event.getBlock())) {
        // This mirrors the pumpkin branch, except that it charges durability on a flint and steel
        // instead of taking items.
        if (plugin.settings.disabledRedstoneTorch.lightWhenPunchedWithFlintAndSteel) {
          if (event.getPlayer().getItemInHand().getTypeId() == BlockID.FLINT_AND_STEEL) {
            // The punch is cancelled so that it does not damage the redstone torch it is about to
            // light.
            event.setCancelled(true);
            BlockFunction.reduceItemInHandDurability(event.getPlayer(), plugin.settings.disabledRedstoneTorch.howmuchDurabilityWillLightingCost);
            // Recording the location and time lets onBlockBreak refuse a break of this torch for
            // the next 500 ms.
            lastLitRedstoneTorchLocation = event.getBlock().getLocation();
            lastLitRedstoneTorchTime = System.currentTimeMillis();
            plugin.lightTorch(event.getBlock());
          }
        }
      }
    }
  }

  /**
   * Bei sich ändernder Redstone-Aktivität.
   * 
   * @param event
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onBlockRedstoneChange(BlockRedstoneEvent event) {
    // There is no cancelled check here because the handler rewrites the event rather than reacting
    // to it. Any current a registered redstone torch would change to is replaced by the stored
    // one.
    if (BlockFunction.isRedstoneTorch(event.getBlock())) {
      if (Data.redstoneTorchExists(BlockFunction.getBlockData(event.getBlock()))) {
        // änderungen im Stromfluss bestimmen
        int current = Data.getRedstoneTorchCurrent(BlockFunction.getBlockData(event.getBlock()));

        // änderungen im Stromfluss rückgängig machen
        if (event.getNewCurrent() != current) {
          // Example: a stored current of 0 and a new current of 15 give setNewCurrent(0), so the
          // torch keeps its stored state. Equal values leave the event as it is.
          event.setNewCurrent(current);
        }
      }
    }
  }

}
