/*
 * Provides one block for all factory machines, with metadata selecting the machine: it picks the
 * tile entity, the drop and the item texture. Clicks, placement facing, world textures, light and
 * display ticks are handed to the placed TileReconfigRoot, and removal spills any
 * TileReconfigInventory contents before the parent class runs.
 */
package cofh.thermalexpansion.factory;

import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TileReconfigInventory;
import cofh.thermalexpansion.core.TileReconfigRoot;
import cofh.thermalexpansion.core.Utils;

import forge.ITextureProvider;

import java.util.ArrayList;
import java.util.Random;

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

public class BlockFactory extends BlockContainer implements ITextureProvider {
	public BlockFactory(int id) {

		super(id, Material.ORE);
		c(1.5F);
		b(10.0F);
		a(h);
	}

	/**
	 * Meta 16 is listed first, then ids 0 to NUM_FACTORY - 1; a(side, meta) gives meta 16 the
	 * factorySprID texture.
	 */
	public void addCreativeItems(ArrayList list) {
	
		list.add(new ItemStack(this, 1, 16));
		for (int i = 0; i < FactoryProps.NUM_FACTORY; i++) {
			list.add(new ItemStack(this, 1, i));
		}
	}

	/**
	 * Sneaking: the reconfig tool opens the config GUI, a wrench calls incrSide on the moused-over
	 * side, anything else returns false. Standing: a wrench rotates the block, anything else opens
	 * the machine GUI.
	 */
	public boolean interact(World world, int i, int j, int k, EntityHuman entityplayer) {

	
		TileReconfigRoot aTile = (TileReconfigRoot)world.getTileEntity(i, j, k);

		if (entityplayer.isSneaking()) {
			if (Utils.isHoldingReconfigTool(entityplayer) && !world.isStatic) {
				aTile.openConfigGui(entityplayer);
				return true;
			}
			// The extra reconfig tool check stops a tool that counts as both from changing a side
			// when the branch above was skipped because isStatic was true.
			if (Utils.isHoldingWrench(entityplayer) && !Utils.isHoldingReconfigTool(entityplayer)) {
				aTile.incrSide(Utils.getCurrentMousedOverSide(entityplayer));
				return true;
			}
			

			return false;
		} else {
			if (Utils.isHoldingWrench(entityplayer)) {
				aTile.rotateBlock();
				return true;
			} else {
				if (!world.isStatic) {
					aTile.openGui(entityplayer);
					return true;
				}
				// Reports the click as handled even when isStatic is true and no GUI opens.
				return true;
			}
		}
	}

	@Override
	public int getDropData(int meta) {

		// The drop keeps the block's metadata, so it carries the machine type.
		return meta;
	}

	@Override
	public TileEntity a_() {

		return null;
	}

	@Override
	public TileEntity getBlockEntity(int meta) {

		switch (meta) {
			case FactoryProps.FURNACE :
				return new TilePowFurnace();
			case FactoryProps.PULVERIZER :
				return new TilePulverizer();
			case FactoryProps.SAWMILL :
				return new TileSawmill();
			case FactoryProps.SMELTER :
				return new TileSmelter();
			case FactoryProps.ICE_GEN :
				return new TileIceGen();
			case FactoryProps.LAVA_GEN :
				return new TileLavaGen();
			case FactoryProps.ROCK_GEN :
				return new TileRockGen();
			case FactoryProps.WATER_GEN :
				return new TileWaterGen();
		}
		return null;
	}

	public int getBlockTexture(IBlockAccess iblockaccess, int i, int j, int k, int side) {

		return ((TileReconfigRoot)iblockaccess.getTileEntity(i, j, k)).getBlockTexture(side);
	}

	@Override
	public int a(int side, int meta) {

		// Below 16: side 0 gives 0, side 1 gives 16, side 3 gives factoryTexID + meta, other sides
		// 32. From 16 up, meta 16 gives factorySprID and meta 17 gives factorySprID + 1.
		if (meta < 16) {
			if (side == 0)
				return 0;
			else if (side == 1)
				return 16;
			else if (side != 3)
				return 32;
			return TE_DefaultProps.factoryTexID + meta;
		}
		return TE_DefaultProps.factorySprID + meta - 16;
	}
	
	public int getLightValue(IBlockAccess iblockaccess, int i, int j, int k)
	{
	 TileEntity tile = iblockaccess.getTileEntity(i, j, k);
	 if(tile instanceof TileReconfigRoot)
	 {
	  return ((TileReconfigRoot)tile).getLightValue();
	 }
	 return 0;
	}

	@Override
	public String getTextureFile() {

		return TE_DefaultProps.BLOCK_TEXTURES;
	}

	@Override	
	public void postPlace(World world, int x, int y, int z, EntityLiving entityLiving) {
	
		TileReconfigRoot aTile = (TileReconfigRoot)world.getTileEntity(x, y, z);
		// Yaw in quarter turns, rounded and masked to 0..3: yaw 90 gives floor(1.5) = 1, and yaw
		// -90 gives floor(-0.5) = -1, which & 3 makes 3.
		int facing = MathHelper.floor(entityLiving.yaw * 4.0F / 360.0F + 0.5D) & 3;
		// Quarters 0, 1, 2, 3 become facing 2, 5, 3, 4.
		switch (facing) {
		case 0:
			aTile.setFacing(2);
			break;
		case 1:
			aTile.setFacing(5);
			break;
		case 2:
			aTile.setFacing(3);
			break;
		case 3:
			aTile.setFacing(4);
			break;
		}
	}

	@Override
	public void remove(World world, int i, int j, int k) {
		TileReconfigRoot aTile = (TileReconfigRoot) world.getTileEntity(i, j, k);
		// Only inventory tiles spill; their contents drop before super.remove runs.
		if (aTile != null && aTile instanceof TileReconfigInventory) {

			TileReconfigInventory inventory = (TileReconfigInventory) aTile;
			for (int itemID = 0; itemID < inventory.getSize(); ++itemID) {
				ItemStack item = inventory.getItem(itemID);

				if (item != null) {
					// Random spawn point between 0.1 and 0.9 of a block on each axis.
					float xOffset = world.random.nextFloat() * 0.8F + 0.1F;
					float yOffset = world.random.nextFloat() * 0.8F + 0.1F;
					float zOffset = world.random.nextFloat() * 0.8F + 0.1F;

					int count = item.count;
					// Empties the stored stack after its count is copied to the dropped one.
					item.count -= count;
					EntityItem entityitem = new EntityItem(world, i + xOffset, j + yOffset, k + zOffset, new ItemStack(item.id, count, item.getData()));

					if (item.hasTag()) {
						entityitem.itemStack.setTag((NBTTagCompound) item.getTag().clone());
					}

					entityitem.motX = (float) world.random.nextGaussian() * 0.05F;
					entityitem.motY = (float) world.random.nextGaussian() * 0.05F + 0.2F;
					entityitem.motZ = (float) world.random.nextGaussian() * 0.05F;
					world.addEntity(entityitem);
				}
			}
		}
		super.remove(world, i, j, k);
	}

	public void randomDisplayTick(World world, int x, int y, int z, Random rand) {
	
		TileReconfigRoot aTile = (TileReconfigRoot) world.getTileEntity(x, y, z);
		if (aTile != null)
			aTile.randomDisplayTick();
	}

}
