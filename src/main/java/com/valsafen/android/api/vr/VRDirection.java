/*
 * Holds pitch, roll and yaw angles that are fixed at construction. Every constructor argument
 * passes through normalize, and the two-argument constructor sets roll to 0.
 */
package com.valsafen.android.api.vr;

public class VRDirection {
    private final double pitch;
    private final double roll;
    private final double yaw;

    public VRDirection(double pitch, double yaw)
    {
        this(pitch, 0, yaw);
    }

    public VRDirection(double pitch, double roll, double yaw) {
        this.yaw = normalize(yaw);
        this.roll = normalize(roll);
        this.pitch = normalize(pitch);
    }

    // Angles outside [-180, 180] are reset to 0.
    private double normalize(double angle) {
        // Out-of-range values are replaced, not wrapped: 190 becomes 0, not -170. NaN fails both
        // comparisons, so it is returned unchanged.
        if (angle < -180 || angle > 180) {
            angle = 0;
        }
        return angle;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }

    public double getYaw() {
        return yaw;
    }

    @Override
    public String toString() {
        // Rounds each angle to two decimals for display only. For example, 12.3456 times 100
        // rounds to 1235, and 1235 / 100 gives 12.35.
        return "VRDir{" +
                " pitch=" + ((double) Math.round(pitch * 100) / 100)  +
                ", roll=" + ((double) Math.round(roll * 100) / 100) +
                ", yaw=" + ((double) Math.round(yaw * 100) / 100) +
                " }";
    }
}
