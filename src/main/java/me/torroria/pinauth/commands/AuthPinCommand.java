/*
 * Handles /authpin for players: someone with the admin permission gets a help list when no
 * arguments are given, and a config reload when the first argument is "reload". Any other argument
 * does nothing, players without the permission get the configured No-Permission text with & turned
 * into §, and the console gets a refusal message.
 */
package me.torroria.pinauth.commands;

import me.torroria.pinauth.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AuthPinCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The label is the name or alias the sender typed, so this body only runs for the exact
		// name authpin.
		if(label.equalsIgnoreCase("authpin")) {
			if(sender instanceof Player) {
				Player p=(Player)sender;
				if(p.hasPermission("authpin.admin")) {
					if(args.length==0) {
						p.sendMessage("§b§o§l======= §c§o§lAuthPin §b§o§l=======");
						p.sendMessage("");
						p.sendMessage("§7/authpin reload");
						p.sendMessage("§7/changepin");
						p.sendMessage("§7/removepin <player>");
					}else {
						if(args[0].equalsIgnoreCase("reload")) {
							main.getInstance().reloadConfig();
						}
					}
				}else {p.sendMessage(main.getInstance().getConfig().getString("No-Permission").replace("&", "§"));}
			}else {
				sender.sendMessage("§cNo puedes usar este comando desde la consola.");
			}
		}
		// Returning true in every branch means Bukkit never prints the command's usage text.
		return true;
	}

}
