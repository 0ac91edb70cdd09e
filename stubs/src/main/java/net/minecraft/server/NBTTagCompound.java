// Stand-in for the Minecraft server's NBTTagCompound: typed values by name, held in memory.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

	private final Map<String, Object> map = new HashMap<String, Object>();

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	public void set(String key, NBTBase value) {
		map.put(key, value);
	}

	public void setInt(String key, int value) {
		map.put(key, value);
	}

	public void setShort(String key, short value) {
		map.put(key, value);
	}

	public void setByte(String key, byte value) {
		map.put(key, value);
	}

	public void setFloat(String key, float value) {
		map.put(key, value);
	}

	public void setBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public void setString(String key, String value) {
		map.put(key, value);
	}

	private Object get(String key, Object empty) {
		Object value = map.get(key);
		return value == null ? empty : value;
	}

	/**
	 * Any stored number is read, so a value set with setShort comes back through getInt, unlike
	 * vanilla, which would throw there.
	 */
	public int getInt(String key) {
		return ((Number) get(key, 0)).intValue();
	}

	public short getShort(String key) {
		return ((Number) get(key, 0)).shortValue();
	}

	public byte getByte(String key) {
		return ((Number) get(key, 0)).byteValue();
	}

	public float getFloat(String key) {
		return ((Number) get(key, 0F)).floatValue();
	}

	public boolean getBoolean(String key) {
		return (Boolean) get(key, false);
	}

	public String getString(String key) {
		return (String) get(key, "");
	}

	public NBTTagCompound getCompound(String key) {
		return (NBTTagCompound) get(key, new NBTTagCompound());
	}

	/**
	 * The copy shares nested compounds and lists, unlike vanilla, which clones each entry.
	 */
	public Object clone() {
		NBTTagCompound copy = new NBTTagCompound();
		copy.map.putAll(map);
		return copy;
	}

	public NBTTagList getList(String key) {
		return (NBTTagList) get(key, new NBTTagList());
	}
}
