// Stand-in for Forge's Configuration: properties by category, loaded from and saved to a plain
// settings file ("category.key=value" lines).
package forge;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {

	public static final String CATEGORY_GENERAL = "general";
	public static final String CATEGORY_BLOCK = "block";
	public static final String CATEGORY_ITEM = "item";

	private final File file;
	private final Map<String, Property> properties = new LinkedHashMap<String, Property>();

	public Configuration(File file) {
		this.file = file;
	}

	/**
	 * This reads flat lines only. Forge's files group each category in a braced block, so their
	 * keys would not match the category.key names looked up here.
	 */
	public void load() {
		if (!file.exists()) {
			return;
		}
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				int eq = line.indexOf('=');
				if (eq > 0 && !line.startsWith("#")) {
					Property p = new Property();
					p.name = line.substring(line.indexOf('.') + 1, eq);
					p.value = line.substring(eq + 1);
					properties.put(line.substring(0, eq), p);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void save() {
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, Property> e : properties.entrySet()) {
			out.append(e.getKey()).append('=').append(e.getValue().value).append('\n');
		}
		try {
			file.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Property getOrCreateProperty(String key, String category, String defaultValue) {
		Property p = properties.get(category + "." + key);
		if (p == null) {
			p = new Property();
			p.name = key;
			p.value = defaultValue;
			properties.put(category + "." + key, p);
		}
		return p;
	}

	public Property getOrCreateIntProperty(String key, String category, int defaultValue) {
		return getOrCreateProperty(key, category, Integer.toString(defaultValue));
	}

	public Property getOrCreateBooleanProperty(String key, String category, boolean defaultValue) {
		return getOrCreateProperty(key, category, Boolean.toString(defaultValue));
	}

	public Property getOrCreateBlockIdProperty(String key, int defaultId) {
		// Returns the default even when that block id is taken, whereas Forge's version picks a
		// free id instead and throws when none is left.
		return getOrCreateIntProperty(key, CATEGORY_BLOCK, defaultId);
	}
}
