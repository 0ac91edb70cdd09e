package cofh.thermalexpansion.core;

import forge.ITextureProvider;

import net.minecraft.server.Item;

/**
 * Base of the mod's items: drawn from the item texture file, one sprite per data value starting at
 * textureId.
 */
public class ItemRoot extends Item implements ITextureProvider {

	public ItemRoot(int id) {

		super(id);
	}

	public int getIconFromDamage(int damage) {

		return textureId + damage;
	}

	@Override
	public String getTextureFile() {

		return TE_DefaultProps.ITEM_TEXTURES;
	}

}
