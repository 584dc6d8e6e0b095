// Stand-in for a Minecraft server's console (not the real server), for trying the plugin here: it loads
// the plugin that plugin.yml names, enables it, and turns each typed line into what a server fires.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {
	private final Server server;
	private final JavaPlugin plugin;

	public ConsoleServer(PrintStream out) throws ReflectiveOperationException {
		server = new Server(out);
		Bukkit.setServer(server);
		String main = new PluginDescriptionFile(ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer console = new ConsoleServer(new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && console.run(line)) {
		}
		console.stop();
	}

	/**
	 * Carries out one line, then lets 20 ticks pass: join NAME [PERMISSION ...], quit NAME, click NAME SLOT,
	 * close NAME, give NAME MATERIAL AMOUNT, inv NAME, NAME /COMMAND [ARGS], console /COMMAND [ARGS].
	 * False for stop.
	 */
	public boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("stop")) {
			return false;
		}
		server.print("> " + line.trim());
		Player p = w.length > 1 ? server.getPlayer(w[1]) : null;
		if (w[0].equals("join") && w.length > 1) {
			server.join(w[1], new HashSet<>(Arrays.asList(w).subList(2, w.length)));
		} else if (w.length > 1 && w[1].startsWith("/")) {
			CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : server.getPlayer(w[0]);
			command(sender, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
		} else if (p == null) {
			server.print("Unknown line, or no such player online.");
		} else if (w[0].equals("quit")) {
			server.quit(p);
		} else if (w[0].equals("click") && w.length == 3 && p.getOpenMenu() != null) {
			click(p, Integer.parseInt(w[2]));
		} else if (w[0].equals("close")) {
			p.closeInventory();
		} else if (w[0].equals("give") && w.length == 4) {
			p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3])));
		} else if (w[0].equals("inv")) {
			StringBuilder items = new StringBuilder();
			for (ItemStack item : p.getInventory().getContents()) {
				items.append(item == null ? "" : " " + item);
			}
			server.print(p.getName() + "'s inventory:" + (items.length() == 0 ? " empty" : items));
		} else {
			server.print("Unknown line, or no such player online.");
		}
		server.showMenus();
		for (int i = 0; i < 20; i++) {
			server.tick();
		}
		return true;
	}

	/**
	 * A slot past the menu's last is that many slots into the player's own inventory. A click that no
	 * listener cancels takes the item out of the menu.
	 */
	private void click(Player p, int rawSlot) {
		Inventory menu = p.getOpenMenu();
		boolean own = rawSlot >= menu.getSize();
		InventoryClickEvent event = new InventoryClickEvent(p, rawSlot, menu);
		server.callEvent(event);
		if (!event.isCancelled() && !own && menu.getItem(rawSlot) != null) {
			p.getInventory().addItem(menu.getItem(rawSlot));
			menu.setItem(rawSlot, null);
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		Command cmd = plugin.getCommand(label);
		if (sender == null || cmd == null || cmd.getExecutor() == null) {
			server.print("Unknown command, or no such player online.");
			return;
		}
		try {
			cmd.getExecutor().onCommand(sender, cmd, label, args);
		} catch (RuntimeException ex) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			ex.printStackTrace();
		}
	}

	/** The server stops: the plugin is disabled. */
	public void stop() {
		server.print("> stop");
		plugin.onDisable();
	}
}
