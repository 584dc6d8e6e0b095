// Stand-in for the Bukkit API (not the real one): a YAML file read and written with SnakeYAML, its values
// reached by dotted paths ("Steve.d" is the key d in the section Steve).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<String, Object> root;
	private YamlConfiguration defaults;

	private YamlConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		// In this stub, a file that is not valid YAML makes SnakeYAML throw out of this method.
		// Bukkit instead logs the error and gives an empty configuration.
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException ex) {
			return new YamlConfiguration(new LinkedHashMap<>());
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		return new YamlConfiguration(section(new Yaml().load(reader)));
	}

	// Keys read back as text, so that "Pin.1" finds the key 1.
	private static Map<String, Object> section(Object loaded) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (loaded instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
				Object value = e.getValue();
				map.put(String.valueOf(e.getKey()), value instanceof Map ? section(value) : value);
			}
		}
		return map;
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** With true, the defaults' values missing here are copied in, so that a save writes them too. */
		public Options copyDefaults(boolean copy) {
			if (copy && defaults != null) {
				copyMissing(root, defaults.root);
			}
			return this;
		}
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object mine = into.get(e.getKey());
			if (mine == null) {
				into.put(e.getKey(), e.getValue() instanceof Map ? section(e.getValue()) : e.getValue());
			} else if (mine instanceof Map && e.getValue() instanceof Map) {
				copyMissing((Map<String, Object>) mine, (Map<String, Object>) e.getValue());
			}
		}
	}
}
