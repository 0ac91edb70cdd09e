// Stand-in for the Minecraft server's Block, with the vanilla blocks the mods name; n[] tells which
// block ids are opaque cubes.
package net.minecraft.server;

import java.util.ArrayList;

public class Block {

	public static final Block[] byId = new Block[4096];
	public static final boolean[] n = new boolean[4096];
	public static final StepSound h = new StepSound("stone");

	/**
	 * Every block here is a plain Block, mostly of Material.STONE, whereas in Minecraft most of
	 * these have their own subclass and material with their own behaviour.
	 */
	public static final Block STONE = new Block(1, Material.STONE);
	public static final Block GRASS = new Block(2, Material.STONE);
	public static final Block DIRT = new Block(3, Material.STONE);
	public static final Block COBBLESTONE = new Block(4, Material.STONE);
	public static final Block WOOD = new Block(5, Material.STONE);
	public static final Block BEDROCK = new Block(7, Material.STONE);
	public static final Block WATER = new Block(8, Material.WATER).opaque(false);
	public static final Block STATIONARY_WATER = new Block(9, Material.WATER).opaque(false);
	public static final Block LAVA = new Block(10, Material.LAVA).opaque(false);
	public static final Block STATIONARY_LAVA = new Block(11, Material.LAVA).opaque(false);
	public static final Block SAND = new Block(12, Material.STONE);
	public static final Block GRAVEL = new Block(13, Material.STONE);
	public static final Block GOLD_ORE = new Block(14, Material.STONE);
	public static final Block IRON_ORE = new Block(15, Material.STONE);
	public static final Block COAL_ORE = new Block(16, Material.STONE);
	public static final Block LOG = new Block(17, Material.STONE);
	public static final Block GLASS = new Block(20, Material.STONE);
	public static final Block LAPIS_ORE = new Block(21, Material.STONE);
	public static final Block DISPENSER = new Block(23, Material.STONE);
	public static final Block SANDSTONE = new Block(24, Material.STONE);
	public static final Block NOTE_BLOCK = new Block(25, Material.STONE);
	public static final BlockCloth WOOL = new BlockCloth();
	public static final Block BED = new Block(26, Material.CLOTH);
	public static final Block GOLDEN_RAIL = new Block(27, Material.STONE).opaque(false);
	public static final Block DETECTOR_RAIL = new Block(28, Material.STONE).opaque(false);
	public static final Block PISTON_STICKY = new Block(29, Material.STONE);
	public static final Block PISTON = new Block(33, Material.STONE);
	public static final Block BOOKSHELF = new Block(47, Material.STONE);
	public static final Block OBSIDIAN = new Block(49, Material.STONE);
	public static final Block WOOD_STAIRS = new Block(53, Material.STONE);
	public static final Block CHEST = new Block(54, Material.STONE);
	public static final Block DIAMOND_ORE = new Block(56, Material.STONE);
	public static final Block WORKBENCH = new Block(58, Material.STONE);
	public static final Block FURNACE = new Block(61, Material.STONE);
	public static final Block BURNING_FURNACE = new Block(62, Material.STONE);
	public static final Block RAILS = new Block(66, Material.STONE).opaque(false);
	public static final Block COBBLESTONE_STAIRS = new Block(67, Material.STONE);
	public static final Block WOOD_PLATE = new Block(72, Material.STONE).opaque(false);
	public static final Block REDSTONE_ORE = new Block(73, Material.STONE);
	public static final Block ICE = new Block(79, Material.STONE);
	public static final Block SNOW_BLOCK = new Block(80, Material.STONE);
	public static final Block JUKEBOX = new Block(84, Material.STONE);
	public static final Block PUMPKIN = new Block(86, Material.STONE);
	public static final Block NETHERRACK = new Block(87, Material.STONE);
	public static final Block JACK_O_LANTERN = new Block(91, Material.STONE);
	public static final Block DIODE_OFF = new Block(93, Material.STONE).opaque(false);
	public static final Block DIODE_ON = new Block(94, Material.STONE).opaque(false);
	public static final Block TRAP_DOOR = new Block(96, Material.STONE).opaque(false);
	public static final Block FENCE_GATE = new Block(107, Material.STONE).opaque(false);
	public static final Block BRICK_STAIRS = new Block(108, Material.STONE);
	public static final Block STONE_STAIRS = new Block(109, Material.STONE);
	public static final Block NETHER_BRICK_STAIRS = new Block(114, Material.STONE);

	// Every vanilla block has its item, as on the server, so stacks of different blocks differ by getItem().
	static {
		for (Block block : byId) {
			if (block != null) {
				new ItemBlock(block.id - 256);
			}
		}
	}

	public final int id;
	public final Material material;
	public int textureId;
	protected float strength;
	protected float durability;
	/**
	 * Stays null until a(StepSound) is called, whereas Minecraft's Block starts with a default
	 * sound.
	 */
	protected StepSound stepSound;
	private String name;

	/**
	 * A second block with the same id silently replaces the first here, whereas Minecraft's
	 * constructor throws an IllegalArgumentException when the slot is already occupied.
	 */
	public Block(int id, Material material) {
		this.id = id;
		this.material = material;
		byId[id] = this;
		n[id] = a();
	}

	public Block(int id, int textureId, Material material) {
		this(id, material);
		this.textureId = textureId;
	}

	private Block opaque(boolean opaque) {
		n[id] = opaque;
		return this;
	}

	/** Whether the block is an opaque cube. */
	public boolean a() {
		return material.isBuildable();
	}

	public boolean b() {
		return true;
	}

	/** Render type. */
	public int c() {
		return 0;
	}

	/** Sets the hardness. */
	public Block c(float strength) {
		// Sets only the hardness, whereas Minecraft's version also raises the blast resistance to
		// at least five times the hardness.
		this.strength = strength;
		return this;
	}

	/** Sets the blast resistance. */
	public Block b(float durability) {
		this.durability = durability * 3.0F;
		return this;
	}

	public Block a(StepSound sound) {
		stepSound = sound;
		return this;
	}

	public Block a(String name) {
		this.name = "tile." + name;
		return this;
	}

	public String getName() {
		return name;
	}

	/** Texture for a side and metadata. */
	public int a(int side, int meta) {
		return textureId;
	}

	public void onPlace(World world, int x, int y, int z) {
	}

	public void remove(World world, int x, int y, int z) {
	}

	public void postPlace(World world, int x, int y, int z, int side) {
	}

	public void postPlace(World world, int x, int y, int z, EntityLiving placer) {
	}

	public boolean interact(World world, int x, int y, int z, EntityHuman player) {
		return false;
	}

	protected int getDropData(int meta) {
		return 0;
	}

	public void addCreativeItems(ArrayList list) {
	}
}
