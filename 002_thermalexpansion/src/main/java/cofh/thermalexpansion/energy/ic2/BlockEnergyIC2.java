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

/**
 * One block id holds four converter machines; the metadata (0 to 3) picks which tile entity is
 * made.
 */
public class BlockEnergyIC2 extends BlockContainer implements ITextureProvider {
    public BlockEnergyIC2(int id) {
        super(id, Material.ORE);
        c(3.5F);
        b(15.0F);
        a(h);
    }

    /**
     * One stack for each metadata value 0 to 3, the same values getBlockEntity handles.
     */
    public void addCreativeItems(ArrayList list) {
        for (int i = 0; i < 4; i++) {
            list.add(new ItemStack(this, 1, i));
        }
    }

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
     * The drop keeps the block's metadata, so a broken converter comes back as the same variant.
     */
    public int getDropData(int j) {
        return j;
    }

    public TileEntity a_() {
        return null;
    }

    /**
     * 0 is the rectifier; 1, 2 and 3 are the LV, MV and HV inverters. Any other metadata gives no
     * tile entity.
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

        // The texture comes from the tile entity at the position, not from the metadata.
        return ((TileReconfigRoot) blockAccess.getTileEntity(x, y, z)).getBlockTexture(side);
    }

    @Override
    public int a(int i, int j) {
        // Side 3 takes its texture from the next row of the sheet.
        return i != 3 ? TE_DefaultProps.energyIC2TexID + j : TE_DefaultProps.energyIC2TexID + j + 16;
    }

    public int getLightValue(IBlockAccess blockAccess, int x, int y, int z) {

        TileEntity tile = blockAccess.getTileEntity(x, y, z);
        // Missing tiles and tiles of other types give no light.
        return tile instanceof TileReconfigRoot ? ((TileReconfigRoot) tile).getLightValue() : 0;
    }

    public String getTextureFile() {

        return "/cofh/thermalexpansion/block_textures.png";
    }

    @Override
    public void onPlace(World world, int x, int y, int z) {

        // Facing is set after the parent placement has run.
        super.onPlace(world, x, y, z);
        setDefaultDirection(world, x, y, z);
    }

    public void postPlace(World world, int i, int j, int k, EntityLiving entityliving) {

        TileReconfigRoot ric = (TileReconfigRoot) world.getTileEntity(i, j, k);
        // Turns yaw into a quarter turn from 0 to 3. The & 3 keeps negative yaw in range: yaw 90
        // gives floor(1.5) = 1, so facing 5; yaw -90 gives floor(-0.5) = -1, and -1 & 3 = 3, so
        // facing 4.
        int magnitude = MathHelper.floor(entityliving.yaw * 4F / 360F + 0.5D) & 3;
        switch (magnitude) {
        case 0:
            ric.setFacing(2);
            break;

        case 1:
            ric.setFacing(5);
            break;

        case 2:
            ric.setFacing(3);
            break;

        case 3:
            ric.setFacing(4);
            break;
        }
    }

    @Override
    public void remove(World world, int i, int j, int k) {

        TileReconfigRoot roof = (TileReconfigRoot) world.getTileEntity(i, j, k);
        if (roof != null && roof instanceof TileReconfigInventory) {

            TileReconfigInventory hash = (TileReconfigInventory) roof;
            for (int w = 0; w < hash.getSize(); w++) {
                ItemStack item = hash.getItem(w);
                if (item == null) {
                    continue;
                }
                // Each offset lies between 0.1 and 0.9, so items spawn inside the block's space.
                float g = world.random.nextFloat() * 0.8F + 0.1F;
                float y = world.random.nextFloat() * 0.8F + 0.1F;
                float z = world.random.nextFloat() * 0.8F + 0.1F;

                int moo = item.count;
                // The whole count moves to the new stack, and the slot's stack is left at zero.
                item.count -= moo;
                EntityItem halt = new EntityItem(world, i + g, j + y, k + z, new ItemStack(item.id, moo, item.getData()));
                if (item.hasTag()) {
                    // The tag is cloned so the dropped stack does not share NBT with the emptied
                    // one.
                    halt.itemStack.setTag((NBTTagCompound) item.getTag().clone());
                }
                halt.motX = (float) world.random.nextGaussian() * 0.05F;
                // A small random spread, with an upward push of 0.2.
                halt.motY = (float) world.random.nextGaussian() * 0.05F + 0.20F;
                halt.motZ = (float) world.random.nextGaussian() * 0.05F;
                world.addEntity(halt);
            }
        }
        // The parent removal runs only after the inventory has been read and dropped.
        super.remove(world, i, j, k);
    }

    public void randomDisplayTick(World world, int i, int j, int k, Random random) {

        TileReconfigRoot tile = (TileReconfigRoot) world.getTileEntity(i, j, k);

        if (tile != null) {
            tile.randomDisplayTick();
        }
    }

    // Turns the block to face away from a single solid neighbour.
    public void setDefaultDirection(World world, int x, int y, int z) {

        // Runs only where isStatic is false.
        if (!world.isStatic) {
            TileReconfigRoot mach = (TileReconfigRoot) world.getTileEntity(x, y, z);
            int idNorth = world.getTypeId(x, y, z - 1);
            int idSouth = world.getTypeId(x, y, z + 1);
            int idWest = world.getTypeId(x - 1, y, z);
            int idEast = world.getTypeId(x + 1, y, z);

            // A side counts only when its opposite side is free. If both or neither side of an
            // axis is solid, the next axis is tried. If no axis matches, the facing stays as it
            // was.
            if (Block.n[idNorth] && !Block.n[idSouth]) {
                mach.setFacing(3);
                return;
            }
            if (Block.n[idSouth] && !Block.n[idNorth]) {
                mach.setFacing(2);
                return;
            }
            if (Block.n[idWest] && !Block.n[idEast]) {
                mach.setFacing(5);
                return;
            }
            if (Block.n[idEast] && !Block.n[idWest]) {
                mach.setFacing(4);
                return;
            }
        }
    }
}
