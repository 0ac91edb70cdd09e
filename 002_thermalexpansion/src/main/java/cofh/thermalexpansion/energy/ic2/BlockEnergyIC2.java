/*
 * A single block whose metadata 0 to 3 selects a rectifier or one of three inverters, and
 * getBlockEntity builds the matching tile entity for that value. Placement sets a facing twice:
 * onPlace turns the block away from a lone neighbour flagged in Block.n, and postPlace sets it
 * from the placer's yaw. Player interaction, textures and light level are all handed to the
 * TileReconfigRoot at the position. On removal, any inventory the tile holds is thrown out as item
 * entities before the block's own removal runs.
 */
package cofh.thermalexpansion.energy.ic2;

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

public class BlockEnergyIC2 extends BlockContainer implements ITextureProvider {
    public BlockEnergyIC2(int id) {
        super(id, Material.ORE);
        c(3.5F);
        b(15.0F);
        a(h);
    }

    /**
     * One stack per metadata value 0 to 3, matching the four cases in getBlockEntity.
     */
    public void addCreativeItems(ArrayList list) {
        for (int i = 0; i < 4; i++) {
            list.add(new ItemStack(this, 1, i));
        }
    }

    /**
     * Returns true when the click is consumed. The reconfig tool only opens its screen when
     * world.isStatic is false. The wrench branch excludes the reconfig tool, so holding that tool
     * on the other side does not also cycle a side.
     */
    public boolean interact(World world, int i, int j, int k, EntityHuman human) {
        TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);
        if (human.isSneaking()) {
            if (Utils.isHoldingReconfigTool(human) && !world.isStatic) {
                tile.openConfigGui(human);
                return true;
            }
            if (Utils.isHoldingWrench(human) && !Utils.isHoldingReconfigTool(human)) {
                tile.incrSide(Utils.getCurrentMousedOverSide(human));
                return true;
            }
        } else if (Utils.isHoldingWrench(human)) {
            tile.rotateBlock();
            return true;
        }
        return false;
    }

    /**
     * Metadata is passed straight through, so the dropped item keeps its variant.
     */
    public int getDropData(int j) {
        return j;
    }

    public TileEntity a_() {
        return null;
    }

    /**
     * 0 is the rectifier and 1, 2, 3 are the LV, MV and HV inverters. Any other metadata gives
     * null.
     */
    public TileEntity getBlockEntity(int metadata) {

        switch (metadata) {
        case 0:
            return new TileEnergyRectifier();
        case 1:
            return new TileEnergyInverterLV();
        case 2:
            return new TileEnergyInverterMV();
        case 3:
            return new TileEnergyInverterHV();
        }
        return null;
    }

    public int getBlockTexture(IBlockAccess blockAccess, int x, int y, int z, int side) {

        return ((TileReconfigRoot) blockAccess.getTileEntity(x, y, z)).getBlockTexture(side);
    }

    /**
     * With metadata 2, side 3 gives energyIC2TexID + 18 and every other side gives energyIC2TexID
     * + 2.
     */
    @Override
    public int a(int i, int j) {
        // Side 3 takes its texture from the next row of the sheet.
        return i != 3 ? TE_DefaultProps.energyIC2TexID + j : TE_DefaultProps.energyIC2TexID + j + 16;
    }

    public int getLightValue(IBlockAccess blockAccess, int x, int y, int z) {

        TileEntity tile = blockAccess.getTileEntity(x, y, z);
        // A missing tile or one of another type gives light level 0.
        return tile instanceof TileReconfigRoot ? ((TileReconfigRoot) tile).getLightValue() : 0;
    }

    public String getTextureFile() {

        return TE_DefaultProps.BLOCK_TEXTURES;
    }

    @Override
    public void onPlace(World world, int x, int y, int z) {

        super.onPlace(world, x, y, z);
        setDefaultDirection(world, x, y, z);
    }

    /**
     * Yaw is mapped to a quarter turn and wrapped with & 3. Yaw 90 gives floor(1.5) = 1, so facing
     * 5. Yaw -90 gives floor(-0.5) = -1, and -1 & 3 = 3, so facing 4.
     */
    public void postPlace(World world, int i, int j, int k, EntityLiving entityliving) {

        TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);
        int facing = MathHelper.floor(entityliving.yaw * 4F / 360F + 0.5D) & 3;
        switch (facing) {
        case 0:
            tile.setFacing(2);
            break;

        case 1:
            tile.setFacing(5);
            break;

        case 2:
            tile.setFacing(3);
            break;

        case 3:
            tile.setFacing(4);
            break;
        }
    }

    @Override
    public void remove(World world, int i, int j, int k) {

        TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);
        // Only tiles that are TileReconfigInventory drop contents. Other converter tiles drop
        // nothing here.
        if (tile != null && tile instanceof TileReconfigInventory) {

            TileReconfigInventory inventory = (TileReconfigInventory) tile;
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item == null) {
                    continue;
                }
                // Offsets between 0.1 and 0.9 keep each drop inside the block's own cell.
                float xOffset = world.random.nextFloat() * 0.8F + 0.1F;
                float yOffset = world.random.nextFloat() * 0.8F + 0.1F;
                float zOffset = world.random.nextFloat() * 0.8F + 0.1F;

                // The slot's stack is cut to count 0 in place, and the drop is a new stack
                // carrying the old count, id and data.
                int count = item.count;
                item.count -= count;
                EntityItem entityitem = new EntityItem(world, i + xOffset, j + yOffset, k + zOffset, new ItemStack(item.id, count, item.getData()));
                // The tag is cloned so the dropped stack does not share its compound with the
                // emptied slot stack.
                if (item.hasTag()) {
                    entityitem.itemStack.setTag((NBTTagCompound) item.getTag().clone());
                }
                // A small Gaussian spread on each axis, plus an upward push of 0.2.
                entityitem.motX = (float) world.random.nextGaussian() * 0.05F;
                entityitem.motY = (float) world.random.nextGaussian() * 0.05F + 0.20F;
                entityitem.motZ = (float) world.random.nextGaussian() * 0.05F;
                world.addEntity(entityitem);
            }
        }
        super.remove(world, i, j, k);
    }

    public void randomDisplayTick(World world, int i, int j, int k, Random random) {

        TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);

        // A missing tile simply skips the display effect.
        if (tile != null) {
            tile.randomDisplayTick();
        }
    }

    // Turns the block to face away from a single solid neighbour.
    public void setDefaultDirection(World world, int x, int y, int z) {

        // Runs only when world.isStatic is false. Pairs are tested north/south, then west/east,
        // and the first pair with exactly one flagged side wins. For example, a flagged block only
        // at z - 1 gives facing 3. If neither pair qualifies, the facing is left as it was.
        if (!world.isStatic) {
            TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(x, y, z);
            int idNorth = world.getTypeId(x, y, z - 1);
            int idSouth = world.getTypeId(x, y, z + 1);
            int idWest = world.getTypeId(x - 1, y, z);
            int idEast = world.getTypeId(x + 1, y, z);

            if (Block.n[idNorth] && !Block.n[idSouth]) {
                tile.setFacing(3);
                return;
            }
            if (Block.n[idSouth] && !Block.n[idNorth]) {
                tile.setFacing(2);
                return;
            }
            if (Block.n[idWest] && !Block.n[idEast]) {
                tile.setFacing(5);
                return;
            }
            if (Block.n[idEast] && !Block.n[idWest]) {
                tile.setFacing(4);
                return;
            }
        }
    }
}
