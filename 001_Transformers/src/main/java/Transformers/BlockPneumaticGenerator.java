package Transformers;

import forge.ITextureProvider;

import java.util.ArrayList;

import net.minecraft.server.BlockContainer;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Material;
import net.minecraft.server.TileEntity;

public class BlockPneumaticGenerator extends BlockContainer implements ITextureProvider
{
	public BlockPneumaticGenerator(int i)
	{
		super(i, Material.ORE);
		c(2.0F); //strength
	}
	
	// Creates the tile entity for the given metadata
	public TileEntity getBlockEntity(int j)
	{
		// Metadata 0-3 selects LV, MV, HV and EV; any other value falls back to a_(), which
		// returns null, so no tile entity is made.
		if (j == 0)
			return new TileBCGeneratorLV();
		else if (j == 1)
			return new TileBCGeneratorMV();
		else if (j == 2)
			return new TileBCGeneratorHV();
		else if (j == 3)
			return new TileBCGeneratorEV();
		else
			return a_();
	}

	// Registers the TileStuff class for this block
	public TileEntity a_()
	{
		return null; //No default block
	}

	// Returns a texture index given a side and metadata
	public int a(int i, int j)
	{
		// Top and bottom (sides 0 and 1) always use index 0; other sides use a per-tier index,
		// e.g. MV gives 14. Unknown metadata gives 255.
		switch (j)
		{
		case 0: // LV Generator
			switch (i) {
			case 0:
			case 1:
				return 0;
			default:
				return 0 + 8;
			}
		case 1: // MV Generator
			switch (i) {
			case 0:
			case 1:
				return 0;
			default:
				return 0 + 14;
			}
		case 2: // HV Generator
			switch (i) {
			case 0:
			case 1:
				return 0;
			default:
				return 0 + 20;
			}
		case 3: //EV Generator
			switch (i) {
			case 0:
			case 1:
				return 0;
			default:
				return 0 + 30;
			}	
		default:
			return 255;
		}
	}

	@Override
	public String getTextureFile() {
		return "/Transformers/sprites/blocks.png";
	}
	
	/**
	 * Drops keep the metadata so the generator tier survives breaking.
	 */
	public int getDropData(int i)
	{
		return i;
	}

	public void addCreativeItems(ArrayList itemList)
	{
		itemList.add(new ItemStack(this, 1, 0));
		itemList.add(new ItemStack(this, 1, 1));
		itemList.add(new ItemStack(this, 1, 2));
		itemList.add(new ItemStack(this, 1, 3));
	}
}
