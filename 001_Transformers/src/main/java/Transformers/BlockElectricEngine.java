package Transformers;

import buildcraft.api.Orientations;
import buildcraft.transport.ItemPipe;

import java.util.ArrayList;

import net.minecraft.server.BlockContainer;
import net.minecraft.server.BuildCraftCore;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Material;
import net.minecraft.server.ModLoader;
import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class BlockElectricEngine extends BlockContainer
{
	public BlockElectricEngine(int i)
	{
		super(i, Material.ORE);
		c(0.5F); //strength
	}


	// Registers the TileStuff class for this block
	public TileEntity a_()
	{
		return new TileICEngine();
	}


	public boolean a()
	{
		return false;
	}

	// Returns the render type used by BuildCraft's entity-model renderer
	public int c()
	{
		return BuildCraftCore.blockByEntityModel;
	}

	public boolean b()
	{
		return false;
	}

	// Called right after a block is placed
	public void postPlace(World world, int i, int j, int k, int l)
	{
		// Orientation is reset to YPos before switchOrientation runs, so every newly placed engine
		// starts turning from the same facing.
		TileICEngine tile = (TileICEngine) world.getTileEntity(i, j, k);
		tile.orientation = Orientations.YPos.ordinal();
		tile.switchOrientation();
	}

	/**
	 * Called when a player right-clicks the block: a wrench turns the engine,
	 * otherwise the GUI opens unless the player holds a pipe or is sneaking.
	 */
	public boolean interact(World world, int i, int j, int k, EntityHuman entityplayer)
	{
		// Nothing happens when world.isStatic is set, and the click is not consumed.
		if (world.isStatic)
		{
			return false;
		}
		TileICEngine tile = (TileICEngine) world.getTileEntity(i, j, k);
		if (entityplayer.U() != null
				&& entityplayer.U().getItem() == BuildCraftCore.wrenchItem)
		{
			tile.switchOrientation();
			return true;
		} else if (entityplayer.U() != null && (Object) entityplayer.U().getItem() instanceof ItemPipe)
		{
			return false;
		} else if (!entityplayer.isSneaking())
		{
			TransformersCore.openGUI(entityplayer, world, i, j, k);
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * The drop keeps the metadata, so a broken engine gives back the same tier item (0-3).
	 */
	protected int getDropData(int i)
	{
		return i;
	}

	/**
	 * One entry per metadata 0-3; these must stay in step with the names in ItemElectricEngine.
	 */
	public void addCreativeItems(ArrayList itemList)
	{
		itemList.add(new ItemStack(this, 1, 0));
		itemList.add(new ItemStack(this, 1, 1));
		itemList.add(new ItemStack(this, 1, 2));
		itemList.add(new ItemStack(this, 1, 3));
	}
	
	public void doPhysics(World world, int i, int j, int k, int l)
	{
		
		// The redstone check is looked up by name at runtime for BuildCraft 3.1.5 only; any
		// failure goes to handleException.
		if ("3.1.5".equals(TransformersCore.BuildCraftVersion)) {
			TileEntity tile = world.getTileEntity(i, j, k);
			if (tile != null && tile instanceof TileICEngine)
				try { tile.getClass().getMethod("checkRedstonePower").invoke(tile); }
				catch (Exception e) { TransformersCore.handleException(e);}
		}
	}
	
	//Must call super.remove() last
	@Override
	public void remove(World world, int x, int y, int z)
	{
		// Container removal runs before super.remove(), while the tile entity is still there to be
		// emptied.
		ModLoader.genericContainerRemoval(world, x, y, z);
		super.remove(world, x, y, z);
	}
}
