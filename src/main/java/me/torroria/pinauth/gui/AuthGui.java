/*
 * Builds a 36-slot keypad inventory for entering a PIN and opens it for a player, with one variant
 * for registration and one for login. Each method loads the player's YAML file from the plugin's
 * playerdata folder and builds the inventory title from a config template, turning '&' codes into
 * '§' and filling the %d1 and %d2 placeholders. The inventory is opened first, and the glass
 * filler and diamond digit buttons are then placed into that same Inventory object. Both methods
 * use the same layout: digits 1–9 in a 3×3 block in the middle columns and 0 centred on the bottom
 * row.
 */
package me.torroria.pinauth.gui;

import java.io.File;

import me.torroria.pinauth.main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AuthGui {
	
	/**
	 * Registration keypad. %d1 comes from the player file's "<playername>.d" key and %d2 from the
	 * main config's PinAuth.Register.Max-Long-Pin.
	 */
	public static void authgui(Player player) {
		// The path is relative to the server's working directory, and each player has a file named
		// after their player name.
		File newfile = new File("plugins/" + main.getInstance().getDescription().getName() + "/playerdata/" + File.separator + player.getName() + ".yml");
		YamlConfiguration yamlfile = YamlConfiguration.loadConfiguration(newfile);

		// String.replace throws on a null replacement, so both looked-up keys must exist. For
		// example, the template "&aPIN %d1/%d2" with d = "12" and a max of "4" gives "§aPIN 12/4".
		String name = main.getInstance().getConfig().getString("PinAuth.Register.Name").replace("&", "§").replace("%d1", yamlfile.getString(player.getName() + ".d")).replace("%d2", main.getInstance().getConfig().getString("PinAuth.Register.Max-Long-Pin"));
		// 6 * 6 = 36, which is four rows of nine; Bukkit chest inventories need a size that is a
		// multiple of 9.
		Inventory menu = Bukkit.createInventory(null, 6 * 6, name);
		player.openInventory(menu);

		// Damage value 14 picks the red colour of stained glass panes.
		ItemStack filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
		ItemMeta fillermeta = filler.getItemMeta();
		fillermeta.setDisplayName(null);
		filler.setItemMeta(fillermeta);
		
		// Each digit button's stack amount equals its digit, so the item count shown in the slot
		// matches the number.
		ItemStack one = new ItemStack(Material.DIAMOND, 1);
		ItemMeta onemeta = one.getItemMeta();
		onemeta.setDisplayName("§a1");
		one.setItemMeta(onemeta);
		
		ItemStack two = new ItemStack(Material.DIAMOND, 2);
		ItemMeta twometa = two.getItemMeta();
		twometa.setDisplayName("§a2");
		two.setItemMeta(twometa);
		
		ItemStack three = new ItemStack(Material.DIAMOND, 3);
		ItemMeta threemeta = three.getItemMeta();
		threemeta.setDisplayName("§a3");
		three.setItemMeta(threemeta);
		
		ItemStack four = new ItemStack(Material.DIAMOND, 4);
		ItemMeta fourmeta = four.getItemMeta();
		fourmeta.setDisplayName("§a4");
		four.setItemMeta(fourmeta);
		
		ItemStack five = new ItemStack(Material.DIAMOND, 5);
		ItemMeta fivemeta = five.getItemMeta();
		fivemeta.setDisplayName("§a5");
		five.setItemMeta(fivemeta);
		
		ItemStack six = new ItemStack(Material.DIAMOND, 6);
		ItemMeta sixmeta = six.getItemMeta();
		sixmeta.setDisplayName("§a6");
		six.setItemMeta(sixmeta);
		
		ItemStack seven = new ItemStack(Material.DIAMOND, 7);
		ItemMeta sevenmeta = seven.getItemMeta();
		sevenmeta.setDisplayName("§a7");
		seven.setItemMeta(sevenmeta);
		
		ItemStack eight = new ItemStack(Material.DIAMOND, 8);
		ItemMeta eightmeta = eight.getItemMeta();
		eightmeta.setDisplayName("§a8");
		eight.setItemMeta(eightmeta);
		
		ItemStack nine = new ItemStack(Material.DIAMOND, 9);
		ItemMeta ninemeta = five.getItemMeta();
		ninemeta.setDisplayName("§a9");
		nine.setItemMeta(ninemeta);
		
		ItemStack zero = new ItemStack(Material.DIAMOND, 0);
		ItemMeta zerometa = zero.getItemMeta();
		zerometa.setDisplayName("§a0");
		zero.setItemMeta(zerometa);

		//display
		menu.setItem(0, filler);
		menu.setItem(1, filler);
		menu.setItem(2, filler);
		// Slot index is row * 9 + column. The digit block uses columns 3–5: row 0 holds 1–3 (slots
		// 3–5), row 1 holds 4–6 (slots 12–14), and row 2 holds 7–9 (slots 21–23).
		menu.setItem(3, one);
		menu.setItem(4, two);
		menu.setItem(5, three);
		menu.setItem(6, filler);
		menu.setItem(7, filler);
		menu.setItem(8, filler);
		menu.setItem(9, filler);
		menu.setItem(10, filler);
		menu.setItem(11, filler);
		menu.setItem(12, four);
		menu.setItem(13, five);
		menu.setItem(14, six);
		menu.setItem(15, filler);
		menu.setItem(16, filler);
		menu.setItem(17, filler);
		menu.setItem(18, filler);
		menu.setItem(19, filler);
		menu.setItem(20, filler);
		menu.setItem(21, seven);
		menu.setItem(22, eight);
		menu.setItem(23, nine);
		menu.setItem(24, filler);
		menu.setItem(25, filler);
		menu.setItem(26, filler);
		menu.setItem(27, filler);
		menu.setItem(28, filler);
		menu.setItem(29, filler);
		menu.setItem(30, filler);
		// 0 goes in row 3, column 4 (3 * 9 + 4 = 31), directly below 8 at slot 22.
		menu.setItem(31, zero);
		menu.setItem(32, filler);
		menu.setItem(33, filler);
		menu.setItem(34, filler);
		menu.setItem(35, filler);
	}
	
	/**
	 * Login keypad. It differs from authgui only in its title template, PinAuth.Login.Name, and in
	 * where %d2 comes from.
	 */
	public static void authguilogin(Player player) {
		File newfile = new File("plugins/" + main.getInstance().getDescription().getName() + "/playerdata/" + File.separator + player.getName() + ".yml");
		YamlConfiguration yamlfile = YamlConfiguration.loadConfiguration(newfile);
			

		// Here %d2 is read from the top-level "Max-Long-Ping" key of the player's own file rather
		// than from the main config. As in registration, both keys must be present for replace to
		// succeed.
		String name = main.getInstance().getConfig().getString("PinAuth.Login.Name").replace("&", "§").replace("%d1", yamlfile.getString(player.getName() + ".d")).replace("%d2", yamlfile.getString("Max-Long-Ping"));
		Inventory menu = Bukkit.createInventory(null, 6 * 6, name);
		player.openInventory(menu);

		ItemStack filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
		ItemMeta fillermeta = filler.getItemMeta();
		// The filler's display name is an empty string here, where the registration variant passes
		// null.
		fillermeta.setDisplayName("");
		filler.setItemMeta(fillermeta);
		
		ItemStack one = new ItemStack(Material.DIAMOND, 1);
		ItemMeta onemeta = one.getItemMeta();
		onemeta.setDisplayName("§a1");
		one.setItemMeta(onemeta);
		
		ItemStack two = new ItemStack(Material.DIAMOND, 2);
		ItemMeta twometa = two.getItemMeta();
		twometa.setDisplayName("§a2");
		two.setItemMeta(twometa);
		
		ItemStack three = new ItemStack(Material.DIAMOND, 3);
		ItemMeta threemeta = three.getItemMeta();
		threemeta.setDisplayName("§a3");
		three.setItemMeta(threemeta);
		
		ItemStack four = new ItemStack(Material.DIAMOND, 4);
		ItemMeta fourmeta = four.getItemMeta();
		fourmeta.setDisplayName("§a4");
		four.setItemMeta(fourmeta);
		
		ItemStack five = new ItemStack(Material.DIAMOND, 5);
		ItemMeta fivemeta = five.getItemMeta();
		fivemeta.setDisplayName("§a5");
		five.setItemMeta(fivemeta);
		
		ItemStack six = new ItemStack(Material.DIAMOND, 6);
		ItemMeta sixmeta = six.getItemMeta();
		sixmeta.setDisplayName("§a6");
		six.setItemMeta(sixmeta);
		
		ItemStack seven = new ItemStack(Material.DIAMOND, 7);
		ItemMeta sevenmeta = seven.getItemMeta();
		sevenmeta.setDisplayName("§a7");
		seven.setItemMeta(sevenmeta);
		
		ItemStack eight = new ItemStack(Material.DIAMOND, 8);
		ItemMeta eightmeta = eight.getItemMeta();
		eightmeta.setDisplayName("§a8");
		eight.setItemMeta(eightmeta);
		
		ItemStack nine = new ItemStack(Material.DIAMOND, 9);
		ItemMeta ninemeta = five.getItemMeta();
		ninemeta.setDisplayName("§a9");
		nine.setItemMeta(ninemeta);
		
		ItemStack zero = new ItemStack(Material.DIAMOND, 0);
		ItemMeta zerometa = zero.getItemMeta();
		zerometa.setDisplayName("§a0");
		zero.setItemMeta(zerometa);

		//display
		menu.setItem(0, filler);
		menu.setItem(1, filler);
		menu.setItem(2, filler);
		// The slot layout below matches authgui exactly, so the same slot-to-digit mapping applies
		// to both menus.
		menu.setItem(3, one);
		menu.setItem(4, two);
		menu.setItem(5, three);
		menu.setItem(6, filler);
		menu.setItem(7, filler);
		menu.setItem(8, filler);
		menu.setItem(9, filler);
		menu.setItem(10, filler);
		menu.setItem(11, filler);
		menu.setItem(12, four);
		menu.setItem(13, five);
		menu.setItem(14, six);
		menu.setItem(15, filler);
		menu.setItem(16, filler);
		menu.setItem(17, filler);
		menu.setItem(18, filler);
		menu.setItem(19, filler);
		menu.setItem(20, filler);
		menu.setItem(21, seven);
		menu.setItem(22, eight);
		menu.setItem(23, nine);
		menu.setItem(24, filler);
		menu.setItem(25, filler);
		menu.setItem(26, filler);
		menu.setItem(27, filler);
		menu.setItem(28, filler);
		menu.setItem(29, filler);
		menu.setItem(30, filler);
		menu.setItem(31, zero);
		menu.setItem(32, filler);
		menu.setItem(33, filler);
		menu.setItem(34, filler);
		menu.setItem(35, filler);
	}
}
