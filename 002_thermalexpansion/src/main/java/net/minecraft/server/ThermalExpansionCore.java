package net.minecraft.server;

/**
 * The material items the recipes use; mod_ThermalExpansionCore makes them before RecipeManager is
 * first used.
 */
public class ThermalExpansionCore {

	public static Item mineralItem;
	public static Item pulverizedOreItem;
	public static Item alloyItem;
}
