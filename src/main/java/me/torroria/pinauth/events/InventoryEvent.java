/*
 * Handles clicks in the PIN keypad inventory for both first-time registration and later login,
 * keeping each player's progress in a per-player YAML file under the plugin's playerdata folder.
 * Each click reloads that file, picks the mode from whether Logeado is No, and acts only when the
 * open inventory's title equals the configured register or login title rebuilt with the current
 * step counter, so the screen and the file must stay in step. In register mode each keypad click
 * stores one digit under Pin.<step>, advances the counter and reopens the keypad through AuthGui
 * until the configured length is reached, then marks the player as registered. In login mode each
 * click is compared with the stored digit, mismatches are remembered in the shared main.fallo
 * collection, and the final step either completes login through InventoryUtil or resets the
 * counter and sends an error message. Successful completion in either mode removes the player from
 * main.login.
 */
package me.torroria.pinauth.events;

import java.io.File;
import java.io.IOException;

import me.torroria.pinauth.gui.AuthGui;
import me.torroria.pinauth.main;
import me.torroria.pinauth.utils.InventoryUtil;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Listener whose single handler runs for every inventory click on the server, not only keypad
 * clicks; the title comparisons inside are what filter out all other inventories.
 */
public class InventoryEvent implements Listener {

	/**
	 * Registers itself with the plugin manager as soon as it is constructed, so a second instance
	 * would add a second handler and each click would advance the counter twice.
	 */
	public InventoryEvent() {
		main.getInstance().getServer().getPluginManager()
				.registerEvents(this, main.plugin);
	}

	/**
	 * Reads and writes the player's YAML file on every click, so the counter key <player name>.d
	 * is the single record of which PIN position the next click fills or checks. The counter is
	 * captured once into intento, and each branch re-reads it from the file to add one.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void click(InventoryClickEvent e) {
		// The player name serves both as the data file name and as the prefix of the counter key.
		Player p = (Player) e.getWhoClicked();
		// Raw slots number the top inventory from 0 before the player's own inventory, so keypad
		// positions 3 to 31 refer to the opened keypad's cells as long as it has at least 32
		// slots.
		int slot = e.getRawSlot();
		// getInventory gives the top inventory of the view, so a click in the player's own
		// inventory below the keypad still matches the keypad title and is cancelled as well.
		Inventory inv = e.getInventory();
		// The path is relative to the server's working directory and built from the plugin's
		// declared name, so renaming the plugin changes where player data is read and written.
		File file = new File("plugins/"
				+ main.getInstance().getDescription().getName()
				+ "/playerdata/" + File.separator + p.getName() + ".yml");
		// Bukkit's loadConfiguration returns an empty configuration instead of failing when the
		// file is missing or unreadable; every set below stays in memory until an explicit save.
		YamlConfiguration yamlfile = YamlConfiguration.loadConfiguration(file);
		// Current PIN position; getInt yields 0 when the key is absent. Because it is read before
		// any increment, the Pin.<intento> and Max-Long-Ping values written below use the position
		// as it was when the click arrived.
		int intento = yamlfile
				.getInt(p.getName() + ".d");
		// Any value other than No, including the Si written when registration ends, selects login
		// mode; the file is expected to hold Logeado already.
		if (yamlfile.getString("Logeado").equals("No")) {
			// Rebuilds the register title exactly as it looks for the current step: & becomes the
			// § color code, %d1 becomes the counter text and %d2 the configured PIN length.
			// Example: template '&aPIN %d1/%d2' with counter 2 and Max-Long-Pin 4 gives '§aPIN
			// 2/4'.
			String namer = main
					.getInstance()
					.getConfig()
					.getString("PinAuth.Register.Name")
					.replace("&", "§")
					.replace(
							"%d1",
							yamlfile.getString(p.getName()
									+ ".d"))
					.replace(
							"%d2",
							main.getInstance().getConfig()
									.getString("PinAuth.Register.Max-Long-Pin"));
			// Clicks in an inventory with any other title, including a keypad showing a different
			// step, fall through untouched and are not cancelled.
			if (inv.getName().equals(namer)) {
				// The target length comes from the plugin config only during registration; it is
				// copied into the player's file as Max-Long-Ping at the end, so later config
				// changes leave already registered PINs alone.
				int max = main.getInstance().getConfig()
						.getInt("PinAuth.Register.Max-Long-Pin");
				// Slot 3 is the top-left key of the 3x3 block and records digit 1. The same
				// slot-to-digit table appears here, in the login branches and in digitForSlot, so
				// all three must change together.
				if (slot == 3) {
					// Any position other than the last just records and advances. Example: with
					// max 4 and the counter at 1, three clicks write Pin.1 to Pin.3 and the
					// fourth, at counter 4, takes the else branch.
					if (intento != max) {
						yamlfile.set("Pin." + intento, "1");
						// Re-reading the counter gives the same number as intento + 1, since
						// nothing has changed it since the file was loaded.
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						// Saving before reopening matters because the next click reloads the file
						// and rebuilds the expected title from the saved counter.
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						// The reopened keypad has to show the incremented counter in its title,
						// otherwise the next click's title comparison fails and that click is
						// ignored.
						AuthGui.authgui(p);
					} else {
						// The last digit is still stored and the counter still advances, so after
						// registration the counter sits one past the PIN length, e.g. 5 for a
						// 4-digit PIN.
						yamlfile.set("Pin." + intento, "1");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						// Records the position of this last digit as the length the login branch
						// will demand; since intento equals max here, it mirrors the configured
						// length.
						yamlfile.set("Max-Long-Ping", intento);
						// Switching Logeado to Si is what routes every later click on this file
						// into the login branch.
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						// The player leaves main.login only after the file with Logeado Si has
						// been written, so the registered state is on disk before the keypad
						// closes.
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 4, the top middle key, writes digit 2; the flow matches slot 3 apart from
				// the digit.
				if (slot == 4) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "2");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "2");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 5 ends the top row and writes 3.
				if (slot == 5) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "3");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "3");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 12 is row 1, column 3 of the 9-wide grid (9 + 3) and writes 4.
				if (slot == 12) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "4");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "4");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 13, the centre key (9 + 4), writes 5.
				if (slot == 13) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "5");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "5");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 14 (9 + 5) writes 6.
				if (slot == 14) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "6");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "6");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 21 starts the third key row (18 + 3) and writes 7.
				if (slot == 21) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "7");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "7");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 22 (18 + 4) writes 8.
				if (slot == 22) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "8");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "8");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 23 (18 + 5) writes 9.
				if (slot == 23) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "9");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "9");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Slot 31 sits alone under the centre column (27 + 4) and writes 0.
				if (slot == 31) {
					if (intento != max) {
						yamlfile.set("Pin." + intento, "0");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						AuthGui.authgui(p);
					} else {
						yamlfile.set("Pin." + intento, "0");
						yamlfile.set(
								p.getName() + ".d",
								Integer.valueOf(yamlfile
										.getInt(p.getName()
												+ ".d") + 1));
						yamlfile.set("Max-Long-Ping", intento);
						yamlfile.set("Logeado", "Si");
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Register")
								.replace("&", "§"));
					}
				}
				// Cancels every click in the register keypad, including empty cells and the click
				// that just closed it, so no item can be moved into or out of it.
				e.setCancelled(true);
			}
		} else {
			// The login title fills %d2 from the stored Max-Long-Ping rather than the config, so
			// the displayed length is the one fixed at registration.
			String namel = main
					.getInstance()
					.getConfig()
					.getString("PinAuth.Login.Name")
					.replace("&", "§")
					.replace(
							"%d1",
							yamlfile.getString(p.getName()
									+ ".d"))
					.replace("%d2",
							yamlfile.getString("Max-Long-Ping"));
			if (inv.getName().equals(namel)) {
				// max is the registered PIN length; a counter equal to it marks the final digit.
				int max = yamlfile.getInt("Max-Long-Ping");
				// On the final digit the slot branches below never compare the clicked digit with
				// Pin.<max>; they only look at main.fallo. This check makes that comparison first
				// and records a wrong final digit, so it has to run before them.
				if (intento == max) {
					// Non-key slots give null, which leaves main.fallo unchanged, so such a click
					// is only cancelled.
					String digit = digitForSlot(slot);
					// A missing Pin.<max> counts as a mismatch because equals(null) is false; the
					// contains test keeps the player from being added twice.
					if (digit != null
							&& !digit.equals(yamlfile.getString("Pin." + intento))
							&& !main.fallo.contains(p)) {
						main.fallo.add(p);
					}
				}
				// Slot 3 checks the stored digit against 1.
				if (slot == 3) {
					// Before the final position a wrong digit does not stop entry: the counter
					// advances either way, and the result only shows after the final click,
					// without indicating which position was wrong.
					if (intento != max) {
						// Requires Pin.<intento> to exist for each position below max; a null
						// value would make this equals call throw.
						if (yamlfile.getString("Pin." + intento).equals("1")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							// Reopens the login keypad so its title carries the new counter for
							// the next click's title comparison.
							AuthGui.authguilogin(p);
						} else {
							// main.fallo holds players with at least one wrong digit in the
							// current attempt; the contains guard keeps one entry per player.
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							// The counter advances after a wrong digit too, so starting from 1 an
							// attempt always takes max clicks before its result is known.
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						// Failed attempt: the counter goes back to 1 so the next attempt starts
						// again at Pin.1. Example with PIN 1234 and counter 1: keys 1, 4, 3 leave
						// the counter at 4 and put the player in main.fallo at the second click;
						// any key at counter 4 then lands here and sends Error-Login.
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						// Clearing the entry lets the next attempt succeed; otherwise it would
						// fail at the final step no matter what was typed.
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						// Reached only when no wrong digit was recorded for this attempt, the
						// final one included via the earlier check; the counter is left at max.
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						// Runs last, after the keypad is closed and the success message sent.
						InventoryUtil.login(p);
					}
				}
				// Slot 4 checks against 2; the branch mirrors slot 3.
				if (slot == 4) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("2")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						// Same reset as the slot 3 failure path: reopen, counter back to 1, entry
						// removed from main.fallo.
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 5 checks against 3.
				if (slot == 5) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("3")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 12 checks against 4.
				if (slot == 12) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("4")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 13 checks against 5.
				if (slot == 13) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("5")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 14 checks against 6.
				if (slot == 14) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("6")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 21 checks against 7.
				if (slot == 21) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("7")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 22 checks against 8.
				if (slot == 22) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("8")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 23 checks against 9.
				if (slot == 23) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("9")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Slot 31 checks against 0, the only key outside the 3x3 block.
				if (slot == 31) {
					if (intento != max) {
						if (yamlfile.getString("Pin." + intento).equals("0")) {
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						} else {
							if (!main.fallo.contains(p)) {
								main.fallo.add(p);
							}
							yamlfile.set(
									p.getName() + ".d",
									Integer.valueOf(yamlfile
											.getInt(p.getName()
													+ ".d") + 1));
							try {
								yamlfile.save(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							AuthGui.authguilogin(p);
						}
					} else if (main.fallo.contains(p)) {
						AuthGui.authguilogin(p);
						yamlfile.set(p.getName() + ".d",
								1);
						try {
							yamlfile.save(file);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						main.fallo.remove(p);
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Error-Login")
								.replace("&", "§"));
					} else {
						main.login.remove(p);
						p.closeInventory();
						p.sendMessage(main.getInstance().getConfig()
								.getString("Message.Login").replace("&", "§"));
						InventoryUtil.login(p);
					}
				}
				// Cancels all clicks in the login keypad for the same reason as in register mode,
				// including the one on the success path that has just closed it.
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Maps a keypad raw slot to its digit, or null for any other slot. The keys form a 3x3 block
	 * at columns 3 to 5 of rows 0 to 2 in a 9-wide grid, digits 1 to 9 reading left to right and
	 * top to bottom, plus 0 at row 3 column 4. Example: slot 22 is row 2 (22 / 9), column 4 (22 %
	 * 9), the middle of the bottom key row, so it returns 8.
	 */
	private static String digitForSlot(int slot) {
		switch (slot) {
		case 3: return "1";
		case 4: return "2";
		case 5: return "3";
		case 12: return "4";
		case 13: return "5";
		case 14: return "6";
		case 21: return "7";
		case 22: return "8";
		case 23: return "9";
		case 31: return "0";
		// null also covers negative raw slots, such as clicks outside the inventory window.
		default: return null;
		}
	}
}
