/*
 * Declares four rotation operations for a block, each returning a boolean.
 */
package cofh.thermalexpansion.api;

public interface IReconfigurableFacing
{
    public boolean rotateBlock();

    public boolean rotateThreeAxis();

    public boolean rotateClockwise();

    public boolean rotateCounterClockwise();
}
