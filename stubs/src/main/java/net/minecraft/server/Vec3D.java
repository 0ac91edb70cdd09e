// Stand-in for the Minecraft server's Vec3D: a point or direction (a, b, c).
package net.minecraft.server;

public class Vec3D {

	public double a;
	public double b;
	public double c;

	private Vec3D(double a, double b, double c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	public static Vec3D create(double a, double b, double c) {
		return new Vec3D(a, b, c);
	}

	public Vec3D add(double x, double y, double z) {
		return new Vec3D(a + x, b + y, c + z);
	}
}
