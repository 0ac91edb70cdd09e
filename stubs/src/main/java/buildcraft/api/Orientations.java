// Stand-in for BuildCraft's Orientations: the six block sides in side order 0-5, then Unknown.
package buildcraft.api;

public enum Orientations {
	YNeg, YPos, ZNeg, ZPos, XNeg, XPos, Unknown;

	public Orientations reverse() {
		return this == Unknown ? Unknown : values()[ordinal() ^ 1];
	}
}
