/* Stand-in server (see README): the one player, who acts through the console's commands. */
package standin;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer implements Player {
	volatile String name = "player";
	private volatile ItemStack hand = new ItemStack(0, 0);

	public String getName() {
		return name;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	/** null empties the hand: an item of type 0 and amount 0 */
	public void setItemInHand(ItemStack item) {
		hand = item != null ? item : new ItemStack(0, 0);
	}
}
