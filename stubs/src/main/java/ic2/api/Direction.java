// Stand-in for IC2's Direction: the six directions, each with its block side value.
package ic2.api;

public enum Direction {
	XN(4), XP(5), YN(0), YP(1), ZN(2), ZP(3);

	private final int side;

	Direction(int side) {
		this.side = side;
	}

	public int toSideValue() {
		return side;
	}

	public static Direction fromSideValue(int side) {
		for (Direction d : values()) {
			if (d.side == side) {
				return d;
			}
		}
		return null;
	}

	public Direction getInverse() {
		return fromSideValue(side ^ 1);
	}
}
