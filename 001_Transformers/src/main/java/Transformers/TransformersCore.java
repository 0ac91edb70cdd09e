/*
 * Sets up the mod in two steps: configuration is read, then, with the other mods loaded, versions
 * are checked and content is registered. modsLoaded reads the config and calls checkVersion, which
 * fills the two version strings and sets shouldLoad. It then registers whichever blocks and pipe
 * the config enables, plus the GUI handler and tile entities, and calls addRecipes only when
 * shouldLoad is true. IndustrialCraft and BuildCraft classes are reached by reflection. Every
 * failure passes through handleException, where the debug flag decides between printing and
 * throwing.
 */
package Transformers;

import forge.Configuration;
import forge.MinecraftForge;
import forge.Property;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.minecraft.server.Block;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ModLoader;
import net.minecraft.server.World;
import net.minecraft.server.mod_Transformers;

public class TransformersCore {

	public static mod_Transformers instance = null;
	/**
	 * When true, missing mods, wrong versions and reflection failures are only printed instead of
	 * throwing a RuntimeException, and getPriorities demands no load order.
	 */
	public static boolean debug = true;
	public static boolean shouldLoad = false; // Do we have right version of BC
												// and IC2?
	public static boolean hasInit = false;

	// EU to MJ conversion factors
	public static int numerator;
	/**
	 * After modsLoaded both are reduced by their greatest common divisor; fixIronEngineFuel scales
	 * its 20000 base by numerator/denominator.
	 */
	public static int denominator;
	
	public static String nameICEngine = "electricEngine";
	public static String BuildCraftVersion;
	public static String IndustrialVersion;
	/**
	 * Must equal BuildCraft's version string exactly; fixIronEngineFuel also keys off it to pick
	 * the API class.
	 */
	public static final String BC2_VERSION = "2.2.14";
	/**
	 * The IC2 check also accepts "v1.95" and "v1.95b" besides this value.
	 */
	public static final String IC2_VERSION = "v1.97";

	// Blocks and items
	public static Block electricEngine;
	public static Block pneumGenerator;

	public static Item powerPipeHV;
	

	public static String getVersion() {
		return "v1.3";
	}

	/**
	 * Returns the ModLoader ordering string that makes this mod load after IC2 and all five
	 * BuildCraft modules.
	 */
	public static String getPriorities() {

		if (debug) {
			return "";
		} else {
			return "required-after:mod_IC2;required-after:mod_BuildCraftBuilders;required-after:mod_BuildCraftCore;"
					+ "required-after:mod_BuildCraftEnergy;required-after:mod_BuildCraftFactory;required-after:mod_BuildCraftTransport";
		}
	}

	/**
	 * Creates and loads the configuration unless hasInit is already set.
	 */
	public static void load() {
		if (!hasInit)
			init();
	}

	public static void modsLoaded() {
		
		if (!hasInit)
			init();

		// Properties.
		config.load();
		// getOrCreate properties write the given default (2 and 5 here) when the key is missing,
		// so the save below persists a complete file.
		Property fuelRatioNumerator = config.getOrCreateIntProperty("EU to MJ numerator", Configuration.CATEGORY_GENERAL, 2);
		Property fuelRatioDenominator = config.getOrCreateIntProperty("EU to MJ denominator", Configuration.CATEGORY_GENERAL, 5);
		Property fixIronEnginesBoolean = config.getOrCreateBooleanProperty("Enable fixing the strenght of lava as fuel in combustion engines", Configuration.CATEGORY_GENERAL,true);
		Property electricEngineBoolean = config.getOrCreateBooleanProperty("Enable electric engines", Configuration.CATEGORY_GENERAL,true);
		Property electricEngineID = config.getOrCreateBlockIdProperty("electricEngine", 200);
		Property pneumaticEngineBoolean = config.getOrCreateBooleanProperty("Enable pneumatic generators", Configuration.CATEGORY_GENERAL,true);
		Property pneumaticEngineID = config.getOrCreateBlockIdProperty("pneumGenerator", 201);	
		Property powerPipeHVBoolean = config.getOrCreateBooleanProperty("Enable HV Conductive Pipe", Configuration.CATEGORY_GENERAL,true);
		Property powerPipeHVID = config.getOrCreateIntProperty("powerPipeHV", Configuration.CATEGORY_ITEM, 4329);	
		Property checkVersion = config.getOrCreateBooleanProperty("Check if the correct versions are installed", Configuration.CATEGORY_GENERAL,true);
		config.save();

		// Validate versions
		if(checkVersion.getBoolean(true))
			checkVersion();
		
		System.out.println("Loading Transformers for IC2 " + IndustrialVersion + " & BuildCraft " + BuildCraftVersion);
		ModLoader.getLogger().fine("Loading Transformers for IC2 " + IndustrialVersion + " & BuildCraft " + BuildCraftVersion);

		// Reads the raw ratio; it is reduced just below before any use.
		numerator = fuelRatioNumerator.getInt();
		denominator = fuelRatioDenominator.getInt();

		// Walks down from the smaller value, so the first common divisor found is the greatest.
		// Example: 4 and 10 try i=4, then 3, then 2, giving 2 and 5. If either value is zero or
		// negative the loop does not run and the values stay as read.
		for (int i = Math.min(denominator, numerator); i > 0; i--)
			if (numerator % i == 0 && denominator % i == 0) {
				numerator /= i;
				denominator /= i;
				break;
			}

		// The false argument only applies if the stored value cannot be parsed; the property was
		// created with true as its default.
		if(fixIronEnginesBoolean.getBoolean(false))
			fixIronEngineFuel();
		
		if(electricEngineBoolean.getBoolean(false))
		{
			// The block id comes from config, default 200.
			electricEngine = new BlockElectricEngine(electricEngineID.getInt()).a("electricEngine");
			ModLoader.registerBlock(electricEngine);

			// Replaces the item that registration placed at the block's id with this mod's item.
			// The id - 256 argument is what makes the resulting item id match the block id, since
			// Item ids are offset by 256.
			Item.byId[electricEngine.id] = null;
			Item.byId[electricEngine.id] = new ItemElectricEngine(electricEngine.id - 256);
		
		}
		
		if(pneumaticEngineBoolean.getBoolean(false))
		{
			pneumGenerator = new BlockPneumaticGenerator(pneumaticEngineID.getInt()).a("pneumaticGenerator");
			ModLoader.registerBlock(pneumGenerator);

			Item.byId[pneumGenerator.id] = null;
			Item.byId[pneumGenerator.id] = new ItemPneumaticGenerator(pneumGenerator.id - 256);
		}
		
		if(powerPipeHVBoolean.getBoolean(false))
		{
			// registerPipe returns null when the reflective call fails in debug mode, so the name
			// is only set on success.
			powerPipeHV = registerPipe(powerPipeHVID.getInt(), PipePowerWoodHV.class);
			if (powerPipeHV != null)
				powerPipeHV.a("PipePowerWoodHV");
		}
		
		// Register GUI.
		MinecraftForge.setGuiHandler(instance, new TransformersGuiHandler());

		// Register TileEntities.
		ModLoader.registerTileEntity(TileICEngine.class, TransformersCore.nameICEngine);
		// Each voltage tier of the generator tile is registered under its own name.
		ModLoader.registerTileEntity(TileBCGeneratorLV.class, "pneumaticGeneratorLV");
		ModLoader.registerTileEntity(TileBCGeneratorMV.class, "pneumaticGeneratorMV");
		ModLoader.registerTileEntity(TileBCGeneratorHV.class, "pneumaticGeneratorHV");
		ModLoader.registerTileEntity(TileBCGeneratorEV.class, "pneumaticGeneratorEV");

		// shouldLoad is set only inside checkVersion, so with version checking turned off in
		// config no recipes are added.
		if (shouldLoad)
			addRecipes();

	}

	/**
	 * The pipe is registered through BuildCraft by reflection, which avoids a compile-time
	 * dependency. It returns null when the lookup fails in debug mode; the pipe then stays unnamed
	 * and gets no recipe.
	 */
	private static Item registerPipe(int id, Class pipe) {

		// BlockGenericPipe.registerPipe is static, hence the null receiver.
		try {
			return (Item) Class.forName("buildcraft.transport.BlockGenericPipe")
				.getMethod("registerPipe", new Class[] { int.class, Class.class	})
				.invoke(null, id, pipe);
		} catch (Exception e) {
			handleException(e);
		}

		return null;
	}

	/**
	 * Sets shouldLoad to true only when IC2 and all five BuildCraft modules are loaded and both
	 * reported versions are accepted. Outside debug, the first failed check throws and stops
	 * loading.
	 */
	private static void checkVersion() {
		boolean IC_FOUND_MODS = ModLoader.isModLoaded("mod_IC2");
		boolean BC_FOUND_MODS = ModLoader.isModLoaded("mod_BuildCraftBuilders") && ModLoader.isModLoaded("mod_BuildCraftCore")
					&& ModLoader.isModLoaded("mod_BuildCraftEnergy") && ModLoader.isModLoaded("mod_BuildCraftFactory")
					&& ModLoader.isModLoaded("mod_BuildCraftTransport");

		// Both flags are evaluated before any throw, so the IC2 message wins when both are
		// missing.
		shouldLoad = IC_FOUND_MODS && BC_FOUND_MODS;

		// Validate if they are availables.
		if (!shouldLoad && !debug) {
			if (!IC_FOUND_MODS) {
				System.out.println("Transformers could not find IndustrialCraft");
				ModLoader.getLogger().fine("Transformers could not find IndustrialCraft");
				throw new RuntimeException("Transformers could not find IndustrialCraft");
			}

			if (!BC_FOUND_MODS) {
				System.out.println("Transformers could not find all BuildCraft modules");
				ModLoader.getLogger().fine("Transformers could not find all BuildCraft modules");
				throw new RuntimeException("Transformers could not find all BuildCraft modules");
			}
		}

		// Validate BuildCraft
		try {

			// The class name is prefixed with mod_Transformers' package, or with nothing when it
			// is in the default package.
			StringBuilder sb = new StringBuilder();
			sb.append(mod_Transformers.class.getPackage() == null ? "" : (mod_Transformers.class.getPackage().getName() 	+ "."));

			Class BC = Class.forName(sb.append("mod_BuildCraftCore").toString());
			Method m = BC.getMethod("version");

			// version() is static, so it is invoked with no receiver.
			BuildCraftVersion = (String) m.invoke(null);

		} catch (Exception e) {
			// On failure BuildCraftVersion keeps its earlier value, null on first run, which then
			// fails the comparison below.
			handleException(e);
		}

		// Any other version string, or null when the lookup failed, turns off recipe loading.
		if (!BC2_VERSION.equals(BuildCraftVersion)) {
			// Clearing shouldLoad here also skips recipes in debug mode, where no exception is
			// thrown.
			shouldLoad = false;

			if (!debug) {
				System.out.println("Transformers detected an unsupported version of BuildCraft: " + BuildCraftVersion);
				ModLoader.getLogger().fine("Transformers detected an unsupported version of BuildCraft: " + BuildCraftVersion);
				throw new RuntimeException("Transformers detected an unsupported version of BuildCraft: " + BuildCraftVersion);
			}

		}

		// Validate IndustrialCraft.
		try {

			StringBuilder sb = new StringBuilder();
			sb.append(mod_Transformers.class.getPackage() == null ? "" : (mod_Transformers.class.getPackage().getName() + "."));

			Class IC2Instance = Class.forName(sb.append("mod_IC2").toString());
			Method m = IC2Instance.getMethod("getVersion");

			// getVersion is an instance method, so it is called on the object returned by the
			// static getInstance.
			IndustrialVersion = (String) m.invoke(IC2Instance.getMethod("getInstance").invoke(null));

		} catch (Exception e) {
			handleException(e);
		}
		
		
		
		// Three IC2 versions pass; any other string, or null, fails the check.
		if (!"v1.95".equals(IndustrialVersion) && !"v1.95b".equals(IndustrialVersion) && !IC2_VERSION.equals(IndustrialVersion)){
			shouldLoad = false;

			if (!debug) {
				System.out.println("Transformers detected an unsupported version of IndustrialCraft: " + IndustrialVersion);
				ModLoader.getLogger().fine("Transformers detected an unsupported version of IndustrialCraft: " + IndustrialVersion);
				throw new RuntimeException("Transformers detected an unsupported version of IndustrialCraft: " + IndustrialVersion);
			}

		}

		
	}

	/**
	 * Adds recipes for each registered block, reading BuildCraft blocks and items from static
	 * fields. Every recipe shares one try, so the first failure skips the rest, and
	 * handleException throws unless debug.
	 */
	private static void addRecipes() {

		try {
			if (electricEngine != null) {
				// Engine tiers are metadata 0 to 3; this tier uses BuildCraft engine metadata 1,
				// and the others use metadata 2.
				ModLoader.addRecipe(new ItemStack(electricEngine, 1, 0),
						new Object[] { 
							" X ",
							" Y ",
							" Z ",
							'X', getIC2Item("reBattery"),
							'Y', new ItemStack((Block) Class.forName((instance.getClass().getPackage() == null ? ""
											: instance.getClass().getPackage().getName() + ".") + "BuildCraftEnergy").getField("engineBlock").get(null), 1, 1),
							'Z', getIC2Item("electronicCircuit") }
					);

				ModLoader.addRecipe(new ItemStack(electricEngine, 1, 1),
						new Object[] { 
							" X ",
							" Y ",
							" Z ",
							'X', getIC2Item("reBattery"),
							'Y', new ItemStack((Block) Class.forName((instance.getClass().getPackage() == null ? ""
											: instance.getClass().getPackage().getName() + ".") + "BuildCraftEnergy").getField("engineBlock").get(null), 1, 2),
							'Z', getIC2Item("electronicCircuit") }
					);

				ModLoader.addRecipe(new ItemStack(electricEngine, 1, 2),
						new Object[] { 
							"XXX",
							"YAY",
							"ZAZ",
							'X', getIC2Item("reBattery"),
							'Y', new ItemStack((Block) Class.forName((instance.getClass().getPackage() == null ? ""
											: instance.getClass().getPackage().getName() + ".") + "BuildCraftEnergy").getField("engineBlock").get(null), 1, 2),
							'Z', getIC2Item("electronicCircuit"),
							'A', getIC2Item("advancedAlloy") }
					);

				// The top tier is added through IC2's recipe API rather than ModLoader.
				addIC2Recipe(new ItemStack(electricEngine, 1, 3),
						new Object[] { 
							"XYX",
							"ZZZ",
							"ABA",
							'X', getIC2Item("lapotronCrystal"),
							'Y', getIC2Item("advancedCircuit"),
							'Z', new ItemStack((Block) Class.forName((instance.getClass().getPackage() == null ? ""
											: instance.getClass().getPackage().getName() + ".")	+ "BuildCraftEnergy").getField("engineBlock").get(null), 1, 2),
							'A', getIC2Item("advancedMachine"),
							'B', getIC2Item("hvTransformer") }
					);
			}

			if (pneumGenerator != null) {
				// Generator metadata 0 to 3; each tier swaps in a different casing, gear and IC2
				// generator or machine.
				ModLoader.addRecipe(new ItemStack(pneumGenerator, 1, 0),
						new Object[] { 
							"ZYZ",
							"ZAZ",
							"ZXZ",
							'X', getIC2Item("generator"),
							'Y', getIC2Item("electronicCircuit"),
							'Z', Item.IRON_INGOT,
							'A', (Item) Class.forName((instance.getClass().getPackage() == null ? "": instance.getClass().getPackage().getName() + ".") + "BuildCraftCore").getField("ironGearItem").get(null) }
						);
	
				ModLoader.addRecipe(new ItemStack(pneumGenerator, 1, 1),
						new Object[] { 
							"ZAZ",
							"ZAZ",
							"XYX",
							'X', getIC2Item("generator"),
							'Y', getIC2Item("electronicCircuit"),
							'Z', getIC2Item("bronzeIngot"),
							'A', (Item) Class.forName((instance.getClass().getPackage() == null ? "": instance.getClass().getPackage().getName() + ".") + "BuildCraftCore").getField("goldGearItem").get(null) }
					);
	
				ModLoader.addRecipe(new ItemStack(pneumGenerator, 1, 2),
						new Object[] { 
							"ZBZ",
							"ZAZ",
							"XYX",
							'X', getIC2Item("generator"),
							'Y', getIC2Item("advancedCircuit"),
							'Z', getIC2Item("refinedIronIngot"),
							'A', (Item) Class.forName((instance.getClass().getPackage() == null ? ""	: instance.getClass().getPackage().getName() + ".") + "BuildCraftCore").getField("diamondGearItem").get(null), 
							'B', (Item) Class.forName((instance.getClass().getPackage() == null ? ""	: instance.getClass().getPackage().getName() + ".") + "BuildCraftCore").getField("goldGearItem").get(null) 
						}
				);
				
				ModLoader.addRecipe(new ItemStack(pneumGenerator, 1, 3),
						new Object[] { 
							"ZAZ",
							"ZAZ",
							"XYX",
							'X', getIC2Item("geothermalGenerator"),
							'Y', getIC2Item("advancedMachine"),
							'Z', getIC2Item("advancedCircuit"),
							'A', (Item) Class.forName((instance.getClass().getPackage() == null ? ""	: instance.getClass().getPackage().getName() + ".") + "BuildCraftCore").getField("diamondGearItem").get(null) }
				);
			}
		
			// The pipe, like each block, gets its recipe only when the config enables it.
			if (powerPipeHV != null)
				ModLoader.addShapelessRecipe(new ItemStack(powerPipeHV), new Object [] {
						(Item) Class.forName((instance.getClass().getPackage() == null ? ""	: instance.getClass().getPackage().getName() + ".") + "BuildCraftTransport").getField("pipePowerWood").get(null), 
						getIC2Item("advancedCircuit")
				});
			
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Calls the static Ic2Recipes.addCraftingRecipe with the same result-and-pattern pair that
	 * ModLoader.addRecipe takes.
	 */
	public static void addIC2Recipe(ItemStack result, Object[] recipe) {
		try {
			Class r = Class.forName("ic2.api.Ic2Recipes");
			r.getMethod("addCraftingRecipe", new Class[] { ItemStack.class, Object[].class }).invoke(null, new Object[] { result, recipe});
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Returns null when the lookup fails in debug mode, and that null goes straight into the
	 * recipe array.
	 */
	public static ItemStack getIC2Item(String name) {

		ItemStack stack = null;

		try {
			Class it = Class.forName("ic2.api.Items");
			stack = (ItemStack) it.getMethod("getItem", new Class[] { String.class }).invoke(null, new Object[] { name });
		} catch (Exception e) {
			handleException(e);
		}

		return stack;
	}

	/**
	 * Expects a TileICEngine at the position whose engine is an ElectricEngine; anything else
	 * fails the casts with ClassCastException.
	 */
	public static void openGUI(EntityHuman entityplayer, World world, int x,
			int y, int z) {
		
		TileICEngine tE = (TileICEngine) world.getTileEntity(x, y, z);
		ElectricEngine engine = (ElectricEngine) tE.engine;
		
		entityplayer.openGui(instance, engine.getGUIID(), world, x, y, z);

	}

	/**
	 * Walks the cause chain and prints each stack trace. A ClassNotFoundException naming ic2 or
	 * buildcraft, in any case, rethrows at once outside debug. Otherwise the original exception is
	 * wrapped and thrown at the end, so outside debug this method never returns normally.
	 */
	public static void handleException(Exception e) {

		Throwable ex = e;
		while (ex != null) {

			if (ex instanceof ClassNotFoundException) {
				String msg = ((ClassNotFoundException) ex).getMessage();
				if (msg.toLowerCase().contains("ic2")) {
					ModLoader.getLogger().fine("Transducers did not detect IC2 - shutting down");
					System.out.println("Transducers did not detect IC2 - shutting down");

					if (!debug)
						throw new RuntimeException(ex);
				} else if (msg.toLowerCase().contains("buildcraft")) {
					ModLoader.getLogger().fine("Transducers did not detect a buildcraft module - shutting down");
					System.out.println("Transducers did not detect a buildcraft module - shutting down");

					if (!debug)
						throw new RuntimeException(ex);
				}
			}

			ex.printStackTrace();

			ex = ex.getCause();

		}

		if (!debug) {

			System.out.println("Transducers found an error it could not handle");
			ModLoader.getLogger().fine("Transducers found an error it could not handle");
			ModLoader.getLogger().fine(e.toString());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Replaces the lava entry in BuildCraft's ironEngineFuel map with a new IronEngineFuel built
	 * from the oil block id, 1, and 20000 * numerator / denominator. Integer math multiplies
	 * first: with the reduced default ratio 2/5, this gives 40000 / 5 = 8000.
	 */
	private static void fixIronEngineFuel() {

		String ItemEngineFuel = null;

		// For any other version ItemEngineFuel stays null and the lava fuel change is skipped
		// without any message.
		if (BC2_VERSION.equals(BuildCraftVersion)) {
			// Only the supported BuildCraft version selects the API class. For any other version,
			// including null when checkVersion did not run, the change is skipped without a
			// message.
			ItemEngineFuel = "API";
		}

		if (ItemEngineFuel != null)
			try {
				String apiPackage = "buildcraft.api";
				Class API = Class.forName(apiPackage + "." + ItemEngineFuel);
				Class IronEngineFuel = Class.forName(apiPackage + ".IronEngineFuel");

				// Found through the same package prefix as mod_Transformers, like the other
				// BuildCraft classes.
				Class BuildCraftEnergy = Class.forName((instance.getClass().getPackage() == null ? "": instance.getClass().getPackage().getName()	+ ".") + "BuildCraftEnergy");

				((HashMap) API.getField("ironEngineFuel").get(null)).put(Block.STATIONARY_LAVA.id, IronEngineFuel
								.getDeclaredConstructor(
									new Class[] {
										Integer.TYPE,
										Integer.TYPE,
										Integer.TYPE 
									})
								.newInstance(
										((Block) BuildCraftEnergy.getField("oilStill").get(null)).id,
										1, 
										20000 * numerator / denominator)
								);

			} catch (Exception e) {
				handleException(e);
			}
	}

	// Config loading.
	public static Configuration config;

	/**
	 * Always throws on failure, whatever the debug flag, since every later step reads config.
	 */
	private static void init() {

		try {
			// The file sits under the directory returned by getConfigPath, at
			// config/Transformers.cfg.
			config = new Configuration(new File(mod_Transformers.getConfigPath(), "/config/Transformers.cfg"));
			config.load();

		} catch (Exception e) {

			System.out.println("Transformers failed to load configuration");
			ModLoader.getLogger().fine("Transformers failed to load configuration");
			throw new RuntimeException("Transformers failed to load configuration - please delete your config file.");
		}

		config.save();
	}

}
