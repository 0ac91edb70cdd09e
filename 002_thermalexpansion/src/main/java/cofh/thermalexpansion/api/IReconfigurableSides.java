/*
 * Declares incrementing or decrementing a given side, plus a side count.
 */
package cofh.thermalexpansion.api;

public interface IReconfigurableSides
{
    public boolean incrSide(int wSide);

    public boolean decrSide(int wSide);

    public int getNumSides();
}
