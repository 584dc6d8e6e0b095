// Stand-in for the Minecraft server behind the Bukkit API (not the real one): it keeps the online players,
// the registered listeners and the scheduled tasks, and prints what a player would see. It is its own
// plugin manager and scheduler.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final List<Player> online = new ArrayList<>();
	// A player's inventory outlives the session, as a server keeps it in the player's data.
	private final Map<String, Inventory> inventories = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Object[]> tasks = new ArrayList<>();
	private final Map<Player, Inventory> shown = new IdentityHashMap<>();
	private long tick;

	public Server(PrintStream out) {
		this.out = out;
	}

	public void print(String line) {
		out.println(line.replaceAll("§.", ""));
	}

	public CommandSender getConsoleSender() {
		return message -> print("[console] " + message);
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public Player getPlayer(String name) {
		for (Player p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public void join(String name, Set<String> permissions) {
		Inventory inventory = inventories.computeIfAbsent(name.toLowerCase(), k -> new Inventory(36, "inventory"));
		Player p = new Player(this, name, permissions, inventory);
		online.add(p);
		print(name + " joined the game");
		callEvent(new PlayerJoinEvent(p));
	}

	public void quit(Player p) {
		online.remove(p);
		shown.remove(p);
		print(p.getName() + " left the game");
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, m });
			}
		}
	}

	public void callEvent(Object event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(h[0], event);
				} catch (InvocationTargetException | IllegalAccessException ex) {
					// A server reports a failing handler and goes on.
					print("Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ":");
					(ex.getCause() != null ? ex.getCause() : ex).printStackTrace(out);
				}
			}
		}
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { tick + Math.max(delay, 1), task });
	}

	/** One server tick: runs the tasks that are due, then shows each menu opened since the last look. */
	public void tick() {
		tick++;
		for (Object[] t : new ArrayList<>(tasks)) {
			if ((Long) t[0] <= tick) {
				tasks.remove(t);
				((Runnable) t[1]).run();
			}
		}
		showMenus();
	}

	public void showMenus() {
		for (Player p : online) {
			Inventory menu = p.getOpenMenu();
			if (menu != null && shown.get(p) != menu) {
				shown.put(p, menu);
				print(p.getName() + " sees menu \"" + menu.getName() + "\":");
				StringBuilder row = new StringBuilder();
				for (int slot = 0; slot < menu.getSize(); slot++) {
					ItemStack item = menu.getItem(slot);
					String cell = item == null ? "." : item.getItemMeta().getDisplayName();
					row.append(' ').append(cell == null || cell.isEmpty() ? "#" : cell);
					if (slot % 9 == 8) {
						print(" " + row);
						row.setLength(0);
					}
				}
			}
		}
	}
}
