// Stand-in for the Minecraft server's ItemStack: an item id, a count and a data value.
package net.minecraft.server;

public final class ItemStack {

	public int id;
	public int count;
	private int damage;
	private NBTTagCompound tag;

	public ItemStack(Block block) {
		this(block, 1);
	}

	public ItemStack(Block block, int count) {
		this(block, count, 0);
	}

	public ItemStack(Block block, int count, int data) {
		this(block.id, count, data);
	}

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this(item, count, 0);
	}

	public ItemStack(Item item, int count, int data) {
		this(item.id, count, data);
	}

	public ItemStack(int id, int count, int data) {
		this.id = id;
		this.count = count;
		this.damage = data;
	}

	public static ItemStack a(NBTTagCompound tag) {
		ItemStack stack = new ItemStack(tag.getShort("id"), tag.getByte("Count"), tag.getShort("Damage"));
		if (tag.hasKey("tag")) {
			stack.tag = tag.getCompound("tag");
		}
		// Vanilla blocks have no item in this stand-in's Item.byId; their block stands for it.
		return stack.getItem() == null && (stack.id >= 256 || Block.byId[stack.id] == null) ? null : stack;
	}

	public NBTTagCompound save(NBTTagCompound tag) {
		tag.setShort("id", (short) id);
		tag.setByte("Count", (byte) count);
		tag.setShort("Damage", (short) damage);
		if (this.tag != null) {
			tag.set("tag", this.tag);
		}
		return tag;
	}

	public Item getItem() {
		return Item.byId[id];
	}

	public int getData() {
		return damage;
	}

	public void setData(int data) {
		damage = data;
	}

	public int getMaxStackSize() {
		return getItem() == null ? 64 : getItem().getMaxStackSize();
	}

	/** Splits off a stack of the given size. */
	public ItemStack a(int amount) {
		count -= amount;
		ItemStack split = new ItemStack(id, amount, damage);
		split.tag = tag;
		return split;
	}

	public ItemStack cloneItemStack() {
		ItemStack copy = new ItemStack(id, count, damage);
		copy.tag = tag;
		return copy;
	}

	public boolean doMaterialsMatch(ItemStack other) {
		return other != null && id == other.id && damage == other.damage;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}

	public String toString() {
		return count + "x" + id + "@" + damage;
	}
}
