// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml (name, version, main, commands
// with their aliases and usage).
package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	/** The entries under commands:, by command name. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yml.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Collections.emptyMap();
	}

	/** The command whose name or one of whose aliases is the label, ignoring case; null if none. */
	public String findCommand(String label) {
		for (Map.Entry<String, Map<String, Object>> c : getCommands().entrySet()) {
			Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
			List<?> names = aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases);
			if (c.getKey().equalsIgnoreCase(label) || names.stream().anyMatch(a -> label.equalsIgnoreCase(String.valueOf(a)))) {
				return c.getKey();
			}
		}
		return null;
	}
}
