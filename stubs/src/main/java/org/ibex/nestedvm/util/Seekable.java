// Stand-in for NestedVM's Seekable (not served by Maven Central): only the nested File type that
// WorldDifficulty's CustomConfigIO names as a field type.
package org.ibex.nestedvm.util;

public abstract class Seekable {

	public static class File extends Seekable {
	}
}
