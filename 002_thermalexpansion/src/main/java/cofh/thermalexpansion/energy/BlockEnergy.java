/*
 * Block for the three energy storage tiers, where block data 0–2 picks the Iron, Gold or Diamond
 * tile in getBlockEntity. Most behaviour is handed to the TileReconfigRoot at the position:
 * textures, light, display ticks, facing, GUI opening and side configuration. setDefaultDirection,
 * called from onPlace, picks a facing from neighbouring blocks, and postPlace sets a facing from
 * the placer's yaw. On removal, the contents of a TileReconfigInventory tile are scattered as item
 * entities.
 */
package cofh.thermalexpansion.energy;

import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TileReconfigInventory;
import cofh.thermalexpansion.core.TileReconfigRoot;
import cofh.thermalexpansion.core.Utils;

import forge.ITextureProvider;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.server.Block;
import net.minecraft.server.BlockContainer;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.EntityItem;
import net.minecraft.server.EntityLiving;
import net.minecraft.server.IBlockAccess;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Material;
import net.minecraft.server.MathHelper;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class BlockEnergy extends BlockContainer implements ITextureProvider {

	public BlockEnergy(int i) {
		super(i, Material.ORE);
		c(3.5F);
		b(15F);
		a(h);
	}

	/**
	 * Adds one stack per nameList entry, with data equal to its index, so a new name in nameList
	 * adds a creative entry here.
	 */
	public void addCreativeItems(ArrayList list) {
		for (int i = 0; i < ItemBlockEnergy.nameList.length; ++i)
			list.add(new ItemStack(this, 1, i));
	}

	/**
	 * Sneaking with a reconfig tool opens the config GUI when world.isStatic is false. Sneaking
	 * with only a wrench cycles the side under the cursor through incrSide. Not sneaking, a wrench
	 * rotates the block; otherwise the normal GUI opens when world.isStatic is false, and true is
	 * still returned when it is not opened.
	 */
	public boolean interact(World world, int x, int y, int z, EntityHuman entityplayer) {
		TileReconfigRoot theTile = (TileReconfigRoot) world.getTileEntity(x, y, z);
		if (entityplayer.isSneaking()) {
			if (Utils.isHoldingReconfigTool(entityplayer) && !world.isStatic) {
				theTile.openConfigGui(entityplayer);
				return true;
			} else if (Utils.isHoldingWrench(entityplayer) && !Utils.isHoldingReconfigTool(entityplayer)) {
				theTile.incrSide(Utils.getCurrentMousedOverSide(entityplayer));
				return true;
			}
		} else {
			if (Utils.isHoldingWrench(entityplayer)) {
				theTile.rotateBlock();
				return true;
			} else if (!world.isStatic) {
				theTile.openGui(entityplayer);
				return true;
			} else
				return true;
		}
		// Reached only when sneaking without either tool.
		return false;
	}

	/**
	 * The dropped item keeps the block data, so the tier survives breaking.
	 */
	public int getDropData(int i) {
		return i;
	}

	public TileEntity a_() {
		return null;
	}

	/**
	 * Data 0, 1 and 2 map to the Iron, Gold and Diamond tiles; any other value gives no tile.
	 */
	public TileEntity getBlockEntity(int i) {
		switch (i) {
		case 0:
			return new TileEnergyStorageIron();
		case 1:
			return new TileEnergyStorageGold();
		case 2:
			return new TileEnergyStorageDiamond();
		default:
			return null;
		}
	}

	public int getBlockTexture(IBlockAccess iblockaccess, int i, int j, int k, int l) {
		TileReconfigRoot tile = (TileReconfigRoot) iblockaccess.getTileEntity(i, j, k);
		return tile.getBlockTexture(l);
	}

	@Override
	public int a(int i, int j) {
		// Data beyond nameList gets texture 0. When the first argument is 3 it uses the +6 offset
		// that TileEnergyStorage uses for its facing side; otherwise it uses offset 0. Each tier's
		// textures are 16 indices apart, so data 2 with first argument 3 gives energyStorageTexID
		// + 38.
		if (j < ItemBlockEnergy.nameList.length) {
			int tex = TE_DefaultProps.energyStorageTexID;
			if (i == 3)
				return tex + 6 + j * 16;
			else
				return tex + j * 16;
		}
		return 0;
	}

	public int getLightValue(IBlockAccess blockAccess, int x, int y, int z) {
		TileEntity tile = blockAccess.getTileEntity(x, y, z);
		// A missing tile or one of another type gives light 0.
		return tile instanceof TileReconfigRoot ? ((TileReconfigRoot) tile).getLightValue() : 0;
	}

	public String getTextureFile() {
		return TE_DefaultProps.BLOCK_TEXTURES;
	}

	@Override
	public void onPlace(World world, int i, int j, int k) {
		super.onPlace(world, i, j, k);
		setDefaultDirection(world, i, j, k);
	}

	public void postPlace(World world, int i, int j, int k, EntityLiving entityliving) {
		TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);
		// Yaw is turned into a quarter turn and masked to 0–3. For example, yaw 90 gives 1.5,
		// which floors to 1 and sets facing 5. Yaw -90 gives -0.5, which floors to -1, and -1 & 3
		// is 3, which sets facing 4.
		int facing = MathHelper.floor((entityliving.yaw * 4F) / 360F + 0.5D) & 3;

		switch (facing) {
		case 0:
			tile.setFacing(2);
			break;// N
		case 1:
			tile.setFacing(5);
			break;// E
		case 2:
			tile.setFacing(3);
			break;// S
		case 3:
			tile.setFacing(4);
			break;// W
		}
	}

	@Override
	public void remove(World world, int x, int y, int z) {

		TileReconfigRoot te = (TileReconfigRoot) world.getTileEntity(x, y, z);

		// The tile is cast before the type check, so only TileReconfigInventory tiles drop
		// anything.
		if (te != null && te instanceof TileReconfigInventory) {
			TileReconfigInventory inventory = (TileReconfigInventory) te;

			for (int slot = 0; slot < inventory.getSize(); ++slot) {
				ItemStack itemstack = inventory.getItem(slot);

				if (itemstack != null) {
					// Offsets fall in 0.1–0.9, so each drop spawns inside the block's space.
					float xOffset = world.random.nextFloat() * 0.8F + 0.1F;
					float yOffset = world.random.nextFloat() * 0.8F + 0.1F;
					float zOffset = world.random.nextFloat() * 0.8F + 0.1F;

					// The whole count moves to the new stack and leaves the slot's stack at 0.
					int count = itemstack.count;
					itemstack.count -= count;
					EntityItem entityitem = new EntityItem(world, x + xOffset, y + yOffset, z + zOffset, new ItemStack(itemstack.id, count, itemstack.getData()));

					if (itemstack.hasTag()) {
						// The tag is cloned so the dropped item and the slot's stack do not share
						// one NBT object.
						entityitem.itemStack.setTag((NBTTagCompound) itemstack.getTag().clone());
					}
					entityitem.motX = (float) world.random.nextGaussian() * 0.05F;
					// Small Gaussian jitter on each axis, plus a 0.2 upward push.
					entityitem.motY = (float) world.random.nextGaussian() * 0.05F + 0.2F;
					entityitem.motZ = (float) world.random.nextGaussian() * 0.05F;
					world.addEntity(entityitem);
				}
			}
		}
		// The contents are read before super.remove runs.
		super.remove(world, x, y, z);
	}

	public void randomDisplayTick(World world, int i, int j, int k, Random random) {
		TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);
		if (tile != null)
			tile.randomDisplayTick();
	}

	/**
	 * Only acts when world.isStatic is false. For each axis, if exactly one neighbour passes the
	 * Block.n test, the facing is set toward the other one (north passing gives 3, south passing
	 * gives 2). North/south is checked before west/east. If neither pair differs, the facing is
	 * left unchanged.
	 */
	public void setDefaultDirection(World world, int i, int j, int k) {
		if (!world.isStatic) {
			TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);
			int northId = world.getTypeId(i, j, k - 1);
			int southId = world.getTypeId(i, j, k + 1);
			int westId = world.getTypeId(i - 1, j, k);
			int eastId = world.getTypeId(i + 1, j, k);
			if (Block.n[northId] && !Block.n[southId]) {
				tile.setFacing(3);
				return;
			}
			if (Block.n[southId] && !Block.n[northId]) {
				tile.setFacing(2);
				return;
			}
			if (Block.n[westId] && !Block.n[eastId]) {
				tile.setFacing(5);
				return;
			}
			if (Block.n[eastId] && !Block.n[westId]) {
				tile.setFacing(4);
				return;
			}
		}
	}

}
