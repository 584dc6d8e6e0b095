/*
 * Lets a player with the changepin permission start PIN entry again. It resets their digit counter
 * and logged-in flag in their playerdata YAML, opens the registration GUI, and adds them to the
 * shared login list that the close listener checks.
 */
package me.torroria.pinauth.commands;

import java.io.File;
import java.io.IOException;

import me.torroria.pinauth.gui.AuthGui;
import me.torroria.pinauth.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ChangePinCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(label.equalsIgnoreCase("changepin")) {
			if(sender instanceof Player) {
				Player p=(Player)sender;
				if(p.hasPermission("authpin.changepin")) {
					String filename=p.getName();
					// The path is plugins/<plugin name>/playerdata/<player name>.yml, keyed by
					// name; loadConfiguration gives an empty configuration when the file is
					// missing, and the save below then creates it.
					File file=new File("plugins/"+main.getInstance().getDescription().getName()+"/playerdata/"+File.separator+filename+".yml");
					YamlConfiguration yamlfile=YamlConfiguration.loadConfiguration(file);
					// Sets the per-player counter back to 1; the close listener substitutes this
					// counter for %d1 in the GUI titles.
					yamlfile.set(p.getName()+".d", 1);
					// With "No", CloseInventoryEvent matches the registration title rather than
					// the login title.
					yamlfile.set("Logeado", "No");
					try {
						yamlfile.save(file);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					AuthGui.authgui(p);
					// The list add does not check for an existing entry, so repeated use can list
					// the same player more than once.
					main.login.add(p);
				}else {p.sendMessage(main.getInstance().getConfig().getString("No-Permission").replace("&", "§"));}
			}else {
				sender.sendMessage("§cNo puedes usar este comando desde la consola.");
			}
		}
		return true;
	}

}
