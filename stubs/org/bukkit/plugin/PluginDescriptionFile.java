// Stand-in for the Bukkit API (not the real one): a plugin's plugin.yml, its name, main class and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream pluginYml) {
		yml = new Yaml().load(pluginYml);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands() {
		Map<String, Object> commands = (Map<String, Object>) yml.get("commands");
		return commands == null ? Collections.<String>emptySet() : commands.keySet();
	}
}
