package com.valsafen.android.internal.math;

/**
 * See constants in {@link Math} class.
 */
public final class MathConstants extends NumericBase {
    /**
     * The double value that is closer than any other to <i>pi</i>, the ratio of the circumference of a circle to its diameter.
     *
     * <p>This is equivalent to {@see Math.PI}</p>
     */
    public static final double PI = 3.141592653589793;

    /**
     * The double value that is closer than any other to <i>e</i>, the base of the natural logarithms.
     *
     * <p>This is equivalent to {@see Math.E}</p>
     */
    public static final double E = 2.718281828459045;
}
