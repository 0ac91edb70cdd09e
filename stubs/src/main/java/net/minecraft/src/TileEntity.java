// Stand-in for the client-side TileEntity class, named only as a class literal by the server code.
package net.minecraft.src;

public class TileEntity {
}
