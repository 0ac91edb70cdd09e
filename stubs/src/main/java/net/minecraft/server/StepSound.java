// Stand-in for the Minecraft server's StepSound.
package net.minecraft.server;

public class StepSound {

	public final String name;

	public StepSound(String name) {
		this.name = name;
	}
}
