// Stand-in for the Bukkit API (not the real one): an online player of the stand-in Server. A join makes a
// new Player, as a server does.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Set<String> permissions;
	private final Inventory inventory;
	private Inventory openMenu;

	public Player(Server server, String name, Set<String> permissions, Inventory inventory) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
		this.inventory = inventory;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		server.print(name + " was kicked" + (reason.isEmpty() ? "" : ": " + reason));
		server.quit(this);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenMenu() {
		return openMenu;
	}

	/** As on a server, the menu already open is closed first, and its close event fired. */
	public void openInventory(Inventory menu) {
		fireClose();
		openMenu = menu;
	}

	public void closeInventory() {
		if (openMenu != null) {
			server.print(name + " closes \"" + openMenu.getName() + "\"");
		}
		fireClose();
	}

	private void fireClose() {
		Inventory closed = openMenu;
		openMenu = null;
		if (closed != null) {
			server.callEvent(new InventoryCloseEvent(this, closed));
		}
	}
}
