/*
 * Plugin entry point that holds the shared static state: the instance, the login list of players
 * still in PIN entry, and the fallo list that the close listener clears. onEnable stores the
 * instance first, because the command and listener constructors use getInstance and plugin. It
 * then wires commands, listeners and config, and onDisable kicks every online player.
 */
package me.torroria.pinauth;

import java.util.ArrayList;

import me.torroria.pinauth.commands.AuthPinCommand;
import me.torroria.pinauth.commands.ChangePinCommand;
import me.torroria.pinauth.commands.RemovePinCommand;
import me.torroria.pinauth.events.CloseInventoryEvent;
import me.torroria.pinauth.events.InventoryEvent;
import me.torroria.pinauth.events.JoinEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	/**
	 * This stays null until onEnable runs, so getInstance returns null before then.
	 */
	public static main plugin;
	/**
	 * The list holds Player objects; JoinEvent and ChangePinCommand add to it.
	 */
	public static ArrayList<Player>login = new ArrayList<>();
	public static ArrayList<Player>fallo = new ArrayList<>();

	@Override
	public void onEnable() {
		// This must come before loadCmd and loadEvents, since the listeners register against
		// main.plugin in their constructors.
		plugin=this;
		messageEnable();
		loadCmd();
		loadEvents();
		loadYml();
	}

	@Override
	public void onDisable() {
		// Kicking everyone means that after a re-enable, each player rejoins and goes through
		// JoinEvent again.
		for(Player all:Bukkit.getOnlinePlayers()) {
			all.kickPlayer("");
		}
	}

	private void messageEnable() {
		Bukkit.getConsoleSender().sendMessage("  §9§o§l=======================");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("          §c§o§lPinAuth");
		Bukkit.getConsoleSender().sendMessage("       §3§o§lBy §b§o§lExampleDev");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("       §7§o§lPlugin: §a§o§lEnable");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("  §9§o§l=======================");
		Bukkit.getConsoleSender().sendMessage("");
	}

	private void loadCmd() {
		// getCommand returns null for a name not declared in plugin.yml, so all three commands
		// must be declared there.
		getCommand("changepin").setExecutor(new ChangePinCommand());
		getCommand("removepin").setExecutor(new RemovePinCommand());
		getCommand("authpin").setExecutor(new AuthPinCommand());
	}

	private void loadEvents() {
		new JoinEvent();
		new CloseInventoryEvent();
		new InventoryEvent();
	}

	private void loadYml() {
		// With defaults copied, saveDefaultConfig writes the bundled config.yml only if none
		// exists, and reloadYml then reads it from disk.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		reloadYml();
	}

	public void reloadYml() {
		reloadConfig();
	}

	public static main getInstance() {
		return plugin;
	}
}
