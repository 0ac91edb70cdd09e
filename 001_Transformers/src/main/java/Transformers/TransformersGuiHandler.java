/*
 * Builds the GUI object for a GUI id. For the four electric-engine ids it loads, from this
 * package, the class named by the engine's getGuiClass and constructs it with the player inventory
 * and the tile. Any failure, and every other id, gets a ContainerElectricEngine instead.
 */
package Transformers;

import forge.IGuiHandler;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.PlayerInventory;
import net.minecraft.server.World;

public class TransformersGuiHandler implements IGuiHandler {
	
	public static int guiIDElectricEngineLV = 126;
	public static int guiIDElectricEngineMV = 127;
	public static int guiIDElectricEngineHV = 128;
	public static int guiIDAdjustableEngine = 129;

	@Override
	public Object getGuiElement(int ID, EntityHuman player, World world, int x, int y, int z) {

		if(ID == guiIDElectricEngineLV || ID == guiIDElectricEngineMV || ID == guiIDElectricEngineHV || ID == guiIDAdjustableEngine)
		{	
		
			try {
				TileICEngine tE = (TileICEngine) world.getTileEntity(x, y, z);
				ElectricEngine engine = (ElectricEngine) tE.engine;
				
				// Needs a TileICEngine holding an ElectricEngine at the position; a failed cast is
				// caught by the empty catch below.
				Class GuiIC = Class.forName(this.getClass().getPackage().getName() + "." + engine.getGuiClass());
				return GuiIC.getDeclaredConstructor( new Class[] {
						PlayerInventory.class, TileICEngine.class}).
						newInstance(
								new Object[] {
										player.inventory, tE });

			} catch (Exception e) {

			}
		}
	
		// Also reached when the reflective construction fails.
		return new ContainerElectricEngine(player.inventory, (TileICEngine) world.getTileEntity(x, y, z));
	}

}
