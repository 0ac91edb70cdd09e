package cofh.thermalexpansion.api;

/**
 * BUCKET_VOLUME is a compile-time constant, so callers compile its value in directly.
 */
public class TE_API 
{
    /**
    * Volume of one bucket in milliBuckets.
    */
    public static final int BUCKET_VOLUME = 1000;
}
