// Stand-in for the Bukkit API (not the real one): fired when a player clicks a slot of the open menu or of
// the own inventory below it. The raw slot counts the menu's slots first, then the player's own.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final int rawSlot;
	private final Inventory inventory;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, int rawSlot, Inventory inventory) {
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
		this.inventory = inventory;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
