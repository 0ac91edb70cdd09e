/*
 * Shared helpers for machines that push items into the block on one side, test what a player is
 * aiming at or holding, and turn vanilla blocks. A side number from 0 to 5 indexes the lookup
 * tables and picks the neighbour through Position.moveForwards. The inventory routines share
 * tryAdding, whose null-or-remainder result drives their slot loops. Rotation reads tables that
 * the static block fills once.
 */
package cofh.thermalexpansion.core;

import buildcraft.api.EntityPassiveItem;
import buildcraft.api.IPipeEntry;
import buildcraft.api.Orientations;
import buildcraft.api.Position;
import buildcraft.api.tools.IToolWrench;

import cofh.thermalexpansion.api.IToolReconfigurableSides;

import forge.ISidedInventory;
import forge.MinecraftForge;

import ic2.api.IWrenchable;

import net.minecraft.server.Block;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.IInventory;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.MovingObjectPosition;
import net.minecraft.server.TileEntity;
import net.minecraft.server.Vec3D;
import net.minecraft.server.World;

public class Utils
{
	/**
	 * Face permutations indexed by side number. Both keep 0 and 1 fixed and undo each other, e.g.
	 * SIDE_LEFT[2] is 5 and SIDE_RIGHT[5] is 2.
	 */
	public static final int[] SIDE_LEFT = new int[] { 0, 1, 5, 4, 2, 3 };
	public static final int[] SIDE_RIGHT = new int[] { 0, 1, 4, 5, 3, 2 };
	/**
	 * Pairs faces 0/1, 2/3 and 4/5, giving the face of the neighbour that touches this side.
	 */
	public static final int[] SIDE_OPPOSITE = new int[] { 1, 0, 3, 2, 5, 4 };
	/**
	 * Indexed by block id, so ids must be below 4096. rotateType picks a case in
	 * rotateVanillaBlock; the default zero leaves the value unchanged.
	 */
	public static boolean[] canRotate = new boolean[4096];
	public static byte[] rotateType = new byte[4096];

	/**
	 * Bed, chest and trap door get a rotateType but no canRotate flag.
	 */
	static
	{
		canRotate[Block.DISPENSER.id] = true;
		canRotate[Block.GOLDEN_RAIL.id] = true;
		canRotate[Block.DETECTOR_RAIL.id] = true;
		canRotate[Block.PISTON_STICKY.id] = true;
		canRotate[Block.PISTON.id] = true;
		canRotate[Block.WOOD_STAIRS.id] = true;
		canRotate[Block.FURNACE.id] = true;
		canRotate[Block.BURNING_FURNACE.id] = true;
		canRotate[Block.RAILS.id] = true;
		canRotate[Block.COBBLESTONE_STAIRS.id] = true;
		canRotate[Block.PUMPKIN.id] = true;
		canRotate[Block.JACK_O_LANTERN.id] = true;
		canRotate[Block.DIODE_OFF.id] = true;
		canRotate[Block.DIODE_ON.id] = true;
		canRotate[Block.BRICK_STAIRS.id] = true;
		canRotate[Block.STONE_STAIRS.id] = true;
		canRotate[Block.NETHER_BRICK_STAIRS.id] = true;
		rotateType[Block.DISPENSER.id] = 1;
		rotateType[Block.BED.id] = 8;
		rotateType[Block.GOLDEN_RAIL.id] = 3;
		rotateType[Block.DETECTOR_RAIL.id] = 3;
		rotateType[Block.PISTON_STICKY.id] = 2;
		rotateType[Block.PISTON.id] = 2;
		rotateType[Block.WOOD_STAIRS.id] = 5;
		rotateType[Block.CHEST.id] = 9;
		rotateType[Block.FURNACE.id] = 1;
		rotateType[Block.BURNING_FURNACE.id] = 1;
		rotateType[Block.RAILS.id] = 3;
		rotateType[Block.COBBLESTONE_STAIRS.id] = 5;
		rotateType[Block.PUMPKIN.id] = 4;
		rotateType[Block.JACK_O_LANTERN.id] = 4;
		rotateType[Block.DIODE_OFF.id] = 6;
		rotateType[Block.DIODE_ON.id] = 6;
		rotateType[Block.TRAP_DOOR.id] = 7;
		rotateType[Block.BRICK_STAIRS.id] = 5;
		rotateType[Block.STONE_STAIRS.id] = 5;
		rotateType[Block.NETHER_BRICK_STAIRS.id] = 5;
	}

	/**
	 * Tries to place item into the inventory on the given side and returns how many are left: 0
	 * when all fit, or the original count when no inventory is there. item.count is reduced in
	 * place as slots take part of it.
	 */
	public static int addToInventory(TileEntity tile, int side, ItemStack item)
	{
		World worldObj = tile.world;
		Position pos = new Position(tile.x, tile.y, tile.z, Orientations.values()[side]);
		pos.moveForwards(1.0D);
		TileEntity inv = worldObj.getTileEntity((int) pos.x, (int) pos.y, (int) pos.z);
		int quantity = item.count;
		if (inv instanceof ISidedInventory)
		{
			ISidedInventory invSide = (ISidedInventory) inv;
			// Only the slots the neighbour exposes on its touching face are used, e.g. pushing out
			// of side 1 fills the neighbour's face-0 slots.
			int start = invSide.getStartInventorySide(SIDE_OPPOSITE[side]);
			int end = start + invSide.getSizeInventorySide(SIDE_OPPOSITE[side]);
			for (int slotIndex = start; slotIndex < end; slotIndex++)
			{
				ItemStack s = tryAdding(invSide, slotIndex, item);
				if (s == null) return 0;
				item.count = s.count;
				quantity = item.count;
			}
		}
		else if (inv instanceof IInventory)
		{
			IInventory invSide = (IInventory) inv;
			int end = invSide.getSize();
			for (int slotIndex = 0; slotIndex < end; slotIndex++)
			{
				ItemStack s = tryAdding(invSide, slotIndex, item);
				if (s == null) return 0;
				item.count = s.count;
				quantity = item.count;
			}
		}

		return quantity;
	}

	/**
	 * Hands the whole stack to a pipe on that side if the pipe accepts items, then zeroes
	 * item.count so the caller treats it as consumed. Otherwise returns false and leaves item
	 * untouched.
	 */
	public static boolean addToPipeEntry(TileEntity tile, int side, ItemStack item)
	{
		World worldObj = tile.world;
		Position pos = new Position(tile.x, tile.y, tile.z, Orientations.values()[side]);
		pos.moveForwards(1.0D);
		TileEntity pipe = worldObj.getTileEntity((int) pos.x, (int) pos.y, (int) pos.z);
		if ((pipe instanceof IPipeEntry) && (((IPipeEntry) pipe).acceptItems()))
		{
			// The entity starts at the neighbour's x/z centre, a quarter block up, and half a
			// block further along the side's direction.
			pos.x += 0.5D;
			pos.y += 0.25D;
			pos.z += 0.5D;
			pos.moveForwards(0.5D);
			EntityPassiveItem entityitem = new EntityPassiveItem(worldObj, pos.x, pos.y, pos.z, item);
			((IPipeEntry) pipe).entityEntering(entityitem, pos.orientation);
			item.count = 0;
			return true;
		}
		return false;
	}

	/**
	 * Casts a ray from the player position along the vector from f(1.0F), scaled to 4.5 blocks or
	 * to 5.0 with canInstantlyBuild. Returns the face that is hit, or 0 if nothing is hit.
	 */
	public static byte getCurrentMousedOverSide(EntityHuman player)
	{
		double reachDist = 4.5D;
		if (player.abilities.canInstantlyBuild) reachDist += 0.5D;

		Vec3D v3dPlayer = Vec3D.create(player.locX, player.locY, player.locZ);
		Vec3D v3dLook = player.f(1.0F);
		// Head height is added only when not running as the client.
		if (!MinecraftForge.isClient()) v3dPlayer.b += player.getHeadHeight();
		Vec3D v3dRay = v3dPlayer.add(v3dLook.a * reachDist, v3dLook.b * reachDist, v3dLook.c * reachDist);
		MovingObjectPosition pos = player.world.a(v3dPlayer, v3dRay);
		if (pos != null) return (byte) pos.face;
		return 0;
	}

	/**
	 * A sided neighbour with no slots on the touching face counts as no inventory. Otherwise any
	 * inventory with at least one slot counts.
	 */
	public static boolean isAdjacentInventory(TileEntity tile, int side)
	{
		World worldObj = tile.world;
		Position pos = new Position(tile.x, tile.y, tile.z, Orientations.values()[side]);
		pos.moveForwards(1.0D);
		TileEntity inv = worldObj.getTileEntity((int) pos.x, (int) pos.y, (int) pos.z);
		if ((inv instanceof ISidedInventory) && (((ISidedInventory) inv).getSizeInventorySide(SIDE_OPPOSITE[side]) <= 0)) return false;
		else if ((inv instanceof IInventory) && (((IInventory) inv).getSize() > 0)) return true;
		else return false;
	}

	public static boolean isHoldingReconfigTool(EntityHuman player)
	{
		if (player.U() == null) return false;
		else return player.U().getItem() instanceof IToolReconfigurableSides;
	}

	public static boolean isHoldingWrench(EntityHuman player)
	{
		if (player.U() == null) return false;
		Item eq = player.U().getItem();
		return ((eq instanceof IToolWrench)) || ((eq instanceof IWrenchable));
	}

	/**
	 * Returns the metadata after one turn. Type 1 maps 2 to 5 via SIDE_LEFT; type 2 cycles 0–5, so
	 * 5 becomes 0; type 3 swaps 0 and 1 and keeps 2 and up; type 4 wraps at 4, so 3 becomes 0;
	 * type 5 wraps at 8, so 7 becomes 0.
	 */
	public static int rotateVanillaBlock(int id, int side)
	{
		switch (rotateType[id])
		{
		case 1:
			return SIDE_LEFT[side];
		case 2:
			return (side + 1) % 6;
		case 3:
			{
				if (side < 2) return (side + 1) % 2;
				return side;
			}
		case 4:
			{
				return (side + 1) % 4;
			}
		case 5:
			{
				return (side + 1) % 8;
			}
		case 6:
			{
				// keep the upper two bits, rotate the lower two
				int s1 = side & 0xC;
				int s2 = side & 0x3;
				++s2;
				// Precedence gives s1 + (s2 % 4): 13 becomes 14, and 15 becomes 12.
				return s1 + s2 % 4;
			}
		// Types 7, 8 and 9, like ids with no type, return the value unchanged.
		case 7:
			{
				return side;
			}
		case 8:
			{
				return side;
			}
		case 9:
			{
				return side;
			}
		}
		return side;
	}
	
	/**
	 * Merges item into one slot. Returns null when all of it was placed. Otherwise returns the
	 * same item object holding the rest: unchanged if the slot holds another item or data value,
	 * or reduced if the slot filled.
	 */
	public static ItemStack tryAdding(IInventory inv, int index, ItemStack item)
	{
		ItemStack slot = inv.getItem(index);
		// An empty slot takes a copy, so the caller's stack object is not stored. item.count is
		// not changed here.
		if (slot == null) inv.setItem(index, item.cloneItemStack());
		else if ((slot.getItem() == item.getItem()) && (slot.getData() == item.getData()))
		{
			// Overflow example: with 60 in the slot, 10 in item and a max of 64, toAdd is 4, the
			// slot becomes 64 and item is returned with 6.
			if (item.count + slot.count > slot.getMaxStackSize())
			{
				int toAdd = slot.getMaxStackSize() - slot.count;
				slot.count = slot.getMaxStackSize();
				item.count -= toAdd;
				inv.setItem(index, slot);
				return item;
			}
			slot.count += item.count;
			inv.setItem(index, slot);
		}
		else
		{
			return item;
		}

		return null;
	}
}
