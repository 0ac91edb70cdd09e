// Stand-in for Forge's ITextureProvider: a block or item drawn from its own texture file.
package forge;

public interface ITextureProvider {

	String getTextureFile();
}
