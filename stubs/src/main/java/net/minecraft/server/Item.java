// Stand-in for the Minecraft server's Item, with the vanilla items the mods name.
package net.minecraft.server;

public class Item {

	public static final Item[] byId = new Item[32000];

	/**
	 * Only these vanilla items are made here, while vanilla defines many more, such as stone and
	 * iron tools.
	 */
	public static final Item FLINT = new Item(62);
	public static final Item COAL = new Item(7);
	public static final Item DIAMOND = new Item(8);
	public static final Item IRON_INGOT = new Item(9);
	public static final Item GOLD_INGOT = new Item(10);
	public static final Item WOOD_SWORD = new Item(12);
	public static final Item WOOD_SPADE = new Item(13);
	public static final Item WOOD_PICKAXE = new Item(14);
	public static final Item WOOD_AXE = new Item(15);
	public static final Item STICK = new Item(24);
	public static final Item WOOD_HOE = new Item(34);
	public static final Item SIGN = new Item(67);
	public static final Item WOOD_DOOR = new Item(68);
	public static final Item BUCKET = new Item(69).d(16);
	public static final Item WATER_BUCKET = new Item(70).d(1);
	public static final Item LAVA_BUCKET = new Item(71).d(1);
	public static final Item REDSTONE = new Item(75);
	public static final Item SNOW_BALL = new Item(76);
	public static final Item BOAT = new Item(77);
	public static final Item BOOK = new Item(84);
	public static final Item INK_SACK = new Item(95);

	public final int id;
	public int textureId;
	protected int maxStackSize = 64;
	private int durability;
	private boolean subtypes;
	private String name;

	/**
	 * A second item on the same id silently replaces the first in byId, unlike vanilla, which
	 * prints a conflict message.
	 */
	protected Item(int i) {
		id = 256 + i;
		byId[id] = this;
	}

	public Item d(int size) {
		maxStackSize = size;
		return this;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	public Item setMaxDurability(int durability) {
		this.durability = durability;
		return this;
	}

	/** Marks the item as having subtypes by data value. */
	public Item a(boolean subtypes) {
		this.subtypes = subtypes;
		return this;
	}

	public Item a(String name) {
		this.name = "item." + name;
		return this;
	}

	public String getName() {
		return name;
	}

	public String a(ItemStack stack) {
		return name;
	}

	public Item d(int x, int y) {
		textureId = x + y * 16;
		return this;
	}

	public int filterData(int data) {
		return 0;
	}

	/** Forge's hook, run before the block is used. */
	public boolean onItemUseFirst(ItemStack stack, EntityHuman player, World world, int x, int y, int z, int side) {
		return false;
	}

	public boolean interactWith(ItemStack stack, EntityHuman player, World world, int x, int y, int z, int side) {
		return false;
	}
}
