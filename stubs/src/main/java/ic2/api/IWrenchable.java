// Stand-in for IC2's IWrenchable: a block or item that IC2's wrench can turn.
package ic2.api;

public interface IWrenchable {
}
