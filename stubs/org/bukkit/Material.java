// Stand-in for the Bukkit API (not the real one): the materials the plugin uses, and two to give players.
package org.bukkit;

public enum Material {
	DIAMOND, STAINED_GLASS_PANE, STONE, DIRT
}
