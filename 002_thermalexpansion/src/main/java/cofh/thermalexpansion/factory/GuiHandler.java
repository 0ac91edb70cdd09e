/*
 * Turns a GUI id and a block position into the container for one of eight factory machines. It
 * returns null for an unloaded position or an unknown id.
 */
package cofh.thermalexpansion.factory;

import forge.IGuiHandler;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class GuiHandler implements IGuiHandler {

	@Override
	public Object getGuiElement(int ID, EntityHuman player, World world, int x, int y, int z) {
		// Unloaded positions get no GUI.
		if (!world.isLoaded(x, y, z))
			return null;

		// Each case casts this tile to its machine type, so the id must match the tile at the
		// position or the cast throws ClassCastException.
		TileEntity tile = world.getTileEntity(x, y, z);

		// The IDs are the FactoryProps ids each tile's openGui sends. Unknown IDs get null.
		switch (ID) {
		case FactoryProps.FURNACE:
			return new ContainerPowFurnace(player.inventory, (TilePowFurnace) tile);
		case FactoryProps.PULVERIZER:
			return new ContainerPulverizer(player.inventory, (TilePulverizer) tile);
		case FactoryProps.SAWMILL:
			return new ContainerSawmill(player.inventory, (TileSawmill) tile);
		case FactoryProps.SMELTER:
			return new ContainerSmelter(player.inventory, (TileSmelter) tile);
		case FactoryProps.ICE_GEN:
			return new ContainerIceGen(player.inventory, (TileIceGen) tile);
		case FactoryProps.LAVA_GEN:
			return new ContainerLavaGen(player.inventory, (TileLavaGen) tile);
		case FactoryProps.ROCK_GEN:
			return new ContainerRockGen(player.inventory, (TileRockGen) tile);
		case FactoryProps.WATER_GEN:
			return new ContainerWaterGen(player.inventory, (TileWaterGen) tile);
		default:
			return null;
		}
	}

}
