/*
 * Stops a player on the login list from dismissing the PIN GUI. When they close it, their counter
 * is reset to 1, the file is saved, and the same GUI is reopened one tick later. The player's
 * "Logeado" value picks the title to match: "No" uses the registration title, and any other value
 * uses the login title. Both titles are rebuilt from the config with & turned into § and %d1 and
 * %d2 filled in, and they must equal the closed inventory's name exactly.
 */
package me.torroria.pinauth.events;

import java.io.File;
import java.io.IOException;

import me.torroria.pinauth.gui.AuthGui;
import me.torroria.pinauth.main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class CloseInventoryEvent implements Listener {

	/**
	 * Registering itself in the constructor means that creating the object in main.loadEvents is
	 * all the wiring needed.
	 */
	public CloseInventoryEvent() {
		main.getInstance().getServer().getPluginManager().registerEvents(this, main.plugin);
	}

	@EventHandler
	public void closeInventory(InventoryCloseEvent e) {
		Inventory inv=e.getInventory();
		// The cast relies on every inventory closer being a Player.
		Player p=(Player)e.getPlayer();
		File file=new File("plugins/"+main.getInstance().getDescription().getName()+"/playerdata/"+File.separator+p.getName()+".yml");
		YamlConfiguration yamlfile=YamlConfiguration.loadConfiguration(file);
		// Players not on the shared login list close inventories without any effect here.
		if(main.login.contains(p)) {
			if(yamlfile.getString("Logeado").equals("No")) {
				// The title uses the counter before the reset; for example, a counter of 3 and a
				// Max-Long-Pin of 4 put 3 and 4 where %d1 and %d2 stand, matching the title the
				// GUI showed when it closed.
				String namer=main.getInstance().getConfig().getString("PinAuth.Register.Name").replace("&", "§").replace("%d1", yamlfile.getString(p.getName()+".d")).replace("%d2", main.getInstance().getConfig().getString("PinAuth.Register.Max-Long-Pin"));
				if(inv.getName().equals(namer)) {
					yamlfile.set(p.getName()+".d", 1);
					try {
						yamlfile.save(file);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					// Reopening is deferred by one tick, so it runs after the close event has
					// finished instead of inside it.
					Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
						@Override
						public void run() {
							AuthGui.authgui(p);
						}
					}, 1L);
				}
			}else {
				// For the login title, %d2 is read from the player's own file under Max-Long-Ping,
				// while the registration title reads it from the config.
				String namel=main.getInstance().getConfig().getString("PinAuth.Login.Name").replace("&", "§").replace("%d1", yamlfile.getString(p.getName()+".d")).replace("%d2", yamlfile.getString("Max-Long-Ping"));
				if(inv.getName().equals(namel)) {
					yamlfile.set(p.getName()+".d", 1);
					// A wrong digit typed before the close no longer counts.
					main.fallo.remove(p);
					try {
						yamlfile.save(file);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
						@Override
						public void run() {
							AuthGui.authguilogin(p);
						}
					}, 1L);
				}
			}
		}
	}
}
