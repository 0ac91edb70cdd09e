package cofh.thermalexpansion.core.network;

/**
 * The ints, floats and strings a PacketUpdate carries.
 */
public class PacketPayload
{
	public int[] intPayload;
	public float[] floatPayload;
	public String[] stringPayload;

	public PacketPayload(int intCount, int floatCount, int stringCount)
	{
		intPayload = new int[intCount];
		floatPayload = new float[floatCount];
		stringPayload = new String[stringCount];
	}
}
