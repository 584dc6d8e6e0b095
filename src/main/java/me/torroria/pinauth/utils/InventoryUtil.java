/*
 * Stashes a player's inventory contents by name and clears the inventory (joinlogin), then puts
 * them back (login), which expects an earlier joinlogin.
 */
package me.torroria.pinauth.utils;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryUtil {
	public static HashMap<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	
	public static void joinlogin(Player player) {
		inventory.put(player.getName(), player.getInventory().getContents());
		player.getInventory().clear();
	}
	
	public static void login(Player player) {
		player.getInventory().setContents(inventory.get(player.getName()));
	}
}
