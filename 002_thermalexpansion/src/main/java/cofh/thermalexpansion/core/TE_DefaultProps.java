/*
 * Central defaults: display name, texture paths, network channel and range, power framework class
 * name, and item and block ids with their sprite or texture indices. Final fields are compile-time
 * constants that Java copies into every class using them, so changing one means recompiling those
 * classes. The non-final ids and indices can be reassigned at runtime, and each read sees the
 * current value.
 */
package cofh.thermalexpansion.core;

public class TE_DefaultProps
{
    public static final String NAME = "Thermal Expansion";
    public static final String VERSION = "1.0.2";
    public static final String BLOCK_TEXTURES = "/cofh/thermalexpansion/block_textures.png";
    public static final String ITEM_TEXTURES = "/cofh/thermalexpansion/item_textures.png";

    public static int WORLD_HEIGHT = 256;

    // core properties
    public static String NET_CHANNEL_NAME = "THERMALEXP";
    public static int NETWORK_UPDATE_RANGE = 128;

    public static final String DEFAULT_POWER_FRAMEWORK = "cofh.thermalexpansion.energy.TE_PowerFramework";

    // texture file references
    public static final String TEX_DIR = "/cofh/thermalexpansion/gui/";
    /**
     * Resolves to /cofh/thermalexpansion/gui/common.png, and stays a compile-time constant because
     * both parts are final String constants.
     */
    public static final String TEX_COMMON = TEX_DIR + "common.png";

    // tile enumerations...
    public static final int RECONFIG_TILE = 0;
    //ITEMS
    public static int mineralID               = 28000;
    /**
     * Item ids run consecutively from mineralID at 28000 through 28003, with reconfigToolID set
     * apart at 28010.
     */
    public static int pulverizedID            = 28001; 
    public static int alloyID                 = 28002;
    public static int componentID             = 28003;
    public static int reconfigToolID          = 28010;
    
    //ITEM SPRITES
    
    public static int mineralSprID            = 0;
    /**
     * Item sprite indices step by 16 from mineralSprID: 0, 16, 32, 48, with reconfigToolSprID at
     * 240.
     */
    public static int pulverizedSprID         = 16;
    public static int alloySprID              = 32;
    public static int componentSprID          = 48;
    public static int reconfigToolSprID       = 240;
    
    
    
    // FACTORY
    public static int factoryID               = 150;
    public static int rockwoolID              = 152;
    //FACTORY SPRITES
    public static int factoryTexID            = 48;
    public static int factorySprID            = 15;
    
    // ENERGY STORAGE..
    public static int energyID                = 153;
    /**
     * Block ids sit in a separate low range from 150 to 156, with 151 unassigned here.
     */
    public static int energyIC2ID             = 154;
    //ENERGY TEXTURES
    public static int energyStorageTexID      = 112;
    public static int energyIC2TexID          = 224;
        
    // DEEP CORING MECHS
    public static int deepCoreID              = 155;
    //DEEP CORE TEXTURE
    public static int deepCoreTexID           = 80;
    

    // WALL STORAGES
    public static int storageID               = 156;
    //WALL STORAGE TEXTURES
    public static int storageTexID            = 160;

    
    
}
