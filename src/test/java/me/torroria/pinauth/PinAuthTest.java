/*
 * Runs the plugin end to end through ConsoleServer. The tests type console lines such as join,
 * click, close, quit and commands, and collect all printed output in one byte buffer. They then
 * check that text and the YAML files written under plugins/PinAuth. Before each test, start
 * deletes the plugins folder, clears the static maps main.login and main.fallo, and builds a new
 * server that enables the plugin, so no test sees files or state left by another.
 */
package me.torroria.pinauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ConsoleServer;

/** Each job of the plugin, run through the console stand-in server as a player would. */
class PinAuthTest {
	/**
	 * Slots 3, 4 and 5 show 1, 2 and 3, and slots 12, 13 and 14 show 4, 5 and 6, so a click on
	 * slot 31 enters 0 and a click on slot 12 enters 4. Each # is an item with no display name.
	 */
	private static final String KEYPAD = "  # # # 1 2 3 # # #\n  # # # 4 5 6 # # #\n  # # # 7 8 9 # # #\n  # # # # 0 # # # #\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ConsoleServer console;

	@BeforeEach
	void start() throws Exception {
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				// Reverse order puts each file before its folder, because File.delete fails on a
				// folder that is not empty.
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		// These static maps outlive the plugin instance, so without clearing them a login or
		// failed try would carry into the next test.
		main.login.clear();
		main.fallo.clear();
		// The constructor already enables the plugin, so its start-up output sits in out before
		// any run.
		console = new ConsoleServer(new PrintStream(out, true, "UTF-8"));
	}

	/** Runs the lines and gives what the server printed for them. */
	private String run(String... lines) {
		// Resetting first means the result holds only the output of these lines.
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static YamlConfiguration file(String name) {
		// A missing file loads as an empty configuration, so getString on it gives null.
		return YamlConfiguration.loadConfiguration(new File("plugins/PinAuth/playerdata/" + name + ".yml"));
	}

	/** Steve joins and registers the PIN 1234. */
	private String registerSteve() {
		// Slots 3, 4, 5 and 12 give the digits 1, 2, 3 and 4, so the PIN is 1234.
		return run("join Steve pinauth.use authpin.changepin", "click Steve 3", "click Steve 4", "click Steve 5", "click Steve 12");
	}

	@Test
	void enableWritesConfigAndDisableKicks() throws Exception {
		// No run has reset out yet, so this reads the output of enabling.
		assertTrue(out.toString("UTF-8").contains("PinAuth"));
		assertTrue(new File("plugins/PinAuth/config.yml").exists());
		run("join Steve");
		out.reset();
		console.stop();
		assertTrue(out.toString("UTF-8").contains("Steve was kicked"));
	}

	@Test
	void firstJoinWritesFileAndOpensRegisterKeypad() {
		String shown = run("join Steve pinauth.use");
		assertTrue(shown.contains("Steve sees menu \"Registra tu pin 1/4\":\n" + KEYPAD), shown);
		assertEquals("1", file("Steve").getString("Steve.d"));
		assertEquals("No", file("Steve").getString("Logeado"));
	}

	@Test
	void registerStoresEachDigit() {
		// 39 is slot 3 of Steve's own inventory, below the keypad: no digit.
		run("join Steve pinauth.use", "click Steve 39", "click Steve 12", "click Steve 0");
		// Only slot 12, the digit 4, counted, since slot 39 is in the own inventory and slot 0 is
		// a pane.
		assertEquals("2", file("Steve").getString("Steve.d"));
		// Slots 5, 4 and 3 add 3, 2 and 1, which makes the PIN 4321.
		String shown = run("click Steve 5", "click Steve 4", "click Steve 3", "inv Steve");
		assertTrue(shown.contains("\"Registra tu pin 3/4\"") && shown.contains("\"Registra tu pin 4/4\""), shown);
		assertTrue(shown.contains("Steve closes \"Registra tu pin 4/4\"\n[Steve] Tu pin ha sido registrado."), shown);
		// ConsoleServer moves a clicked item into the inventory unless the click is cancelled, so
		// an empty inventory shows that every click was cancelled.
		assertTrue(shown.contains("Steve's inventory: empty"), shown);
		YamlConfiguration yml = file("Steve");
		assertEquals("4321", yml.getString("Pin.1") + yml.getString("Pin.2") + yml.getString("Pin.3") + yml.getString("Pin.4"));
		assertEquals(4, yml.getInt("Max-Long-Ping"));
		assertEquals("Si", yml.getString("Logeado"));
	}

	@Test
	void closingKeypadRestartsAtFirstDigit() {
		run("join Steve pinauth.use", "click Steve 3", "click Steve 4");
		String shown = run("close Steve");
		assertTrue(shown.contains("Steve sees menu \"Registra tu pin 1/4\""), shown);
		assertEquals("1", file("Steve").getString("Steve.d"));
	}

	@Test
	void loginHidesInventoryUntilRightPin() {
		registerSteve();
		// The server keeps inventories by name across quit, so the stone is still owned but is
		// hidden while the login menu is open.
		String shown = run("give Steve stone 5", "quit Steve", "join Steve pinauth.use", "inv Steve");
		assertTrue(shown.contains("Steve sees menu \"Escribe tu pin 1/4\":\n" + KEYPAD), shown);
		assertTrue(shown.contains("Steve's inventory: empty"), shown);
		shown = run("click Steve 3", "click Steve 4", "click Steve 5", "click Steve 12", "inv Steve");
		assertTrue(shown.contains("Steve closes \"Escribe tu pin 4/4\"\n[Steve] Has iniciado sesión."), shown);
		assertTrue(shown.contains("Steve's inventory: STONE x5"), shown);
	}

	@Test
	void registerMessageAndWrongPins() {
		assertTrue(registerSteve().contains("[Steve] Tu pin ha sido registrado."));
		run("quit Steve", "join Steve pinauth.use");
		// Four clicks on slot 31 enter 0000. endsWith shows the keypad reopening at 1/4 is the
		// last thing printed.
		String shown = run("click Steve 31", "click Steve 31", "click Steve 31", "click Steve 31");
		assertTrue(shown.contains("[Steve] Pin incorrecto, inténtalo de nuevo.")
				&& shown.endsWith("Steve sees menu \"Escribe tu pin 1/4\":\n" + KEYPAD), shown);
		assertTrue(run("click Steve 3", "click Steve 4", "click Steve 5", "click Steve 12").contains("[Steve] Has iniciado sesión."));
		// One digit is entered and the menu is then closed. The next entry starts over, so the
		// right PIN logs in with no error.
		run("quit Steve", "join Steve pinauth.use", "click Steve 31", "close Steve");
		shown = run("click Steve 3", "click Steve 4", "click Steve 5", "click Steve 12");
		assertTrue(shown.contains("[Steve] Has iniciado sesión.") && !shown.contains("Pin incorrecto"), shown);
	}

	@Test
	void changePinRegistersNewPin() {
		registerSteve();
		String shown = run("Steve /changepin");
		assertTrue(shown.contains("Steve sees menu \"Registra tu pin 1/4\""), shown);
		// Three zeros and then slot 3 make 0001.
		run("click Steve 31", "click Steve 31", "click Steve 31", "click Steve 3");
		YamlConfiguration yml = file("Steve");
		assertEquals("0001", yml.getString("Pin.1") + yml.getString("Pin.2") + yml.getString("Pin.3") + yml.getString("Pin.4"));
		assertEquals("Si", yml.getString("Logeado"));
	}

	@Test
	void removePinDeletesFileAndKicks() {
		registerSteve();
		String shown = run("join Alex authpin.remove", "Alex /removepin Steve");
		// The message comes before the kick, in that order.
		assertTrue(shown.contains("[Alex] Has borrado el pin de la cuenta Steve.\nSteve was kicked"), shown);
		assertFalse(new File("plugins/PinAuth/playerdata/Steve.yml").exists());
		assertTrue(run("join Steve pinauth.use").contains("\"Registra tu pin 1/4\""));
		// The rejoin at the line above wrote Steve's file again, so the console can remove it.
		assertTrue(run("console /removepin Steve").contains("[console] Has borrado el pin de la cuenta Steve."));
	}

	@Test
	void authPinListsAndReloads() throws IOException {
		assertTrue(run("join Admin authpin.admin", "Admin /authpin").contains("[Admin] /removepin <player>"));
		Path config = Paths.get("plugins/PinAuth/config.yml");
		// Only the file on disk changes. The reload makes the plugin read the new text, which
		// Admin then sees because Admin lacks the permission for changepin.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
				.replace("No tienes permiso", "Sin permiso").getBytes(StandardCharsets.UTF_8));
		run("Admin /authpin reload");
		assertTrue(run("Admin /changepin").contains("[Admin] Sin permiso"));
	}

	@Test
	void refusedCommandsAndPlayers() {
		String shown = run("join Bob", "Bob /changepin", "Bob /removepin Steve", "Bob /authpin");
		assertFalse(shown.contains("sees menu"), shown);
		assertFalse(new File("plugins/PinAuth/playerdata/Bob.yml").exists());
		// The limit -1 keeps trailing empty strings, so the count is right even when the text ends
		// the output. Here all three commands are refused.
		assertEquals(3, shown.split("No tienes permiso para usar este comando.", -1).length - 1, shown);
		shown = run("console /changepin", "console /authpin");
		assertEquals(2, shown.split("No puedes usar este comando desde la consola.", -1).length - 1, shown);
		registerSteve();
		// The path with .. and the unknown name both get the no-account message. The missing
		// argument and the two arguments both get the usage message.
		shown = run("console /removepin ../PinAuth/playerdata/Steve", "console /removepin Nadie", "console /removepin",
				"join Alex authpin.remove", "Alex /removepin Steve Alex");
		assertEquals(2, shown.split("Esta cuenta no existe.", -1).length - 1, shown);
		assertEquals(2, shown.split("Usa: /removepin <player>", -1).length - 1, shown);
		assertTrue(new File("plugins/PinAuth/playerdata/Steve.yml").exists());
		// No file was written for the unknown name.
		assertNull(file("Nadie").getString("Logeado"));
	}
}
