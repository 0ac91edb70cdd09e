// Stand-in for Forge's Property: one named setting held as text.
package forge;

public class Property {

	public String name;
	public String value;

	public int getInt() {
		return getInt(-1);
	}

	public int getInt(int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(boolean defaultValue) {
		if ("true".equals(value) || "false".equals(value)) {
			return Boolean.parseBoolean(value);
		}
		return defaultValue;
	}
}
