/*
 * On join, a player with pinauth.use is added to the login list, their counter is reset to 1, and
 * "Logeado" is set to "No" if it is missing. Ten ticks later, a "No" value opens the registration
 * GUI. Any other value first runs InventoryUtil.joinlogin at once and then opens the login GUI
 * after the delay.
 */
package me.torroria.pinauth.events;

import java.io.File;
import java.io.IOException;

import me.torroria.pinauth.gui.AuthGui;
import me.torroria.pinauth.main;
import me.torroria.pinauth.utils.InventoryUtil;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	public JoinEvent() {
		main.getInstance().getServer().getPluginManager().registerEvents(this, main.plugin);
	}

	@EventHandler
	public void join(PlayerJoinEvent e) {
		Player p=e.getPlayer();
		if(p.hasPermission("pinauth.use")) {
			// Being on this list is what makes CloseInventoryEvent reopen the GUI when it is
			// closed.
			main.login.add(p);
			String filename=p.getName();
			File file=new File("plugins/"+main.getInstance().getDescription().getName()+"/playerdata/"+File.separator+filename+".yml");
			YamlConfiguration yamlfile=YamlConfiguration.loadConfiguration(file);
			// For a first-time player, this save also creates their playerdata file.
			yamlfile.set(p.getName()+".d", 1);
			try {
				yamlfile.save(file);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// A first join has no Logeado key; storing "No" sends them to registration and keeps
			// the equals call below from running on null.
			if(yamlfile.getString("Logeado")==null) {
				yamlfile.set("Logeado", "No");
				try {
					yamlfile.save(file);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if(yamlfile.getString("Logeado").equals("No")) {
				// The 10-tick delay is about half a second at the normal 20 ticks per second.
				Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
					@Override
					public void run() {
						AuthGui.authgui(p);
					}
				}, 10L);
			}else {
				InventoryUtil.joinlogin(p);
				Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
					@Override
					public void run() {
						AuthGui.authguilogin(p);
					}
				}, 10L);
			}
		}
	}
	
}
