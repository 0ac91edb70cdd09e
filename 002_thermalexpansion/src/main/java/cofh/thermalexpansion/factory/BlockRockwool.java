package cofh.thermalexpansion.factory;

import java.util.ArrayList;

import net.minecraft.server.Block;
import net.minecraft.server.BlockCloth;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Material;

/**
 * Rockwool in the 16 wool colours, one per metadata, drawn with the wool textures.
 */
public class BlockRockwool extends Block {

	public BlockRockwool(int i) {

		super(i, Material.CLOTH);
		c(0.8F);
		a(h);
	}

	public void addCreativeItems(ArrayList list) {

		for (int i = 0; i < ItemBlockRockwool.nameList.length; i++)
			list.add(new ItemStack(this, 1, i));
	}

	@Override
	public int a(int side, int meta) {

		return Block.WOOL.a(side, BlockCloth.d(meta));
	}

	@Override
	protected int getDropData(int meta) {

		// Drops keep the metadata, so a broken block gives back the same colour.
		return meta;
	}

}
