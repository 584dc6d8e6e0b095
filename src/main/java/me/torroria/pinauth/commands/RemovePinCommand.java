/*
 * Deletes a named player's PIN file so that they have to register again. A player needs the remove
 * permission, while the console branch repeats the same steps without a permission check. A name
 * containing a slash, a backslash or ".." gets the same "account does not exist" reply as a name
 * with no file. If a player with that name is online, they are kicked with an empty reason after
 * the deletion.
 */
package me.torroria.pinauth.commands;

import java.io.File;

import me.torroria.pinauth.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemovePinCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(label.equalsIgnoreCase("removepin")) {
			if(sender instanceof Player) {
				Player p=(Player)sender;
				if(p.hasPermission("authpin.remove")) {
					// Exactly one argument is accepted; zero or two or more show the usage line.
					if(args.length==1) {
						String filename=args[0];
						// The File is built before the name is checked, but it is only used after
						// the checks on the next line pass.
						File file=new File("plugins/"+main.getInstance().getDescription().getName()+"/playerdata/"+File.separator+filename+".yml");
						// reject names that could point outside playerdata
						if(!filename.contains("/") && !filename.contains("\\") && !filename.contains("..") && file.exists()) {
							file.delete();
							p.sendMessage("§aHas borrado el pin de la cuenta "+filename+".");
							// Only an online match is kicked; for an offline account the file is
							// just removed and they register again on their next join.
							if(Bukkit.getPlayer(filename)!=null) {
								Player t=Bukkit.getPlayer(filename);
								t.kickPlayer("");
							}
						}else {
							p.sendMessage("§cEsta cuenta no existe.");
						}
					}else {
						p.sendMessage("§cUsa: /removepin <player>");
					}
				}else {p.sendMessage(main.getInstance().getConfig().getString("No-Permission").replace("&", "§"));}
			}else {
				// The console is not a Player, so it reaches this branch and needs no permission.
				if(args.length==1) {
					String filename=args[0];
					File file=new File("plugins/"+main.getInstance().getDescription().getName()+"/playerdata/"+File.separator+filename+".yml");
					// reject names that could point outside playerdata
					if(!filename.contains("/") && !filename.contains("\\") && !filename.contains("..") && file.exists()) {
						file.delete();
						sender.sendMessage("§aHas borrado el pin de la cuenta "+filename+".");
						if(Bukkit.getPlayer(filename)!=null) {
							Player t=Bukkit.getPlayer(filename);
							t.kickPlayer("");
						}
					}else {
						sender.sendMessage("§cEsta cuenta no existe.");
					}
				}else {
					sender.sendMessage("§cUsa: /removepin <player>");
				}
			}
		}
		return true;
	}

}
