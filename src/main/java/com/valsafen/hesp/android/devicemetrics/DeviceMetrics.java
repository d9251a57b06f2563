/*
 * Immutable record of fixed device facts: CPU count, the Android version as both a number and a
 * release string, and the device model and maker.
 */
package com.valsafen.hesp.android.devicemetrics;

/**
 * Device specific metrics.
 */
public class DeviceMetrics {
    private final int cpuNumber;
    /**
     * The numeric version is kept alongside the string form in androidRelease; the two are stored
     * separately and not checked against each other.
     */
    private final int androidVersion;
    private final String androidRelease;
    private final String model;
    private final String manufacturer;

    public DeviceMetrics(int cpuNumber, int androidVersion, String androidRelease, String model, String manufacturer) {
        this.cpuNumber = cpuNumber;
        this.androidVersion = androidVersion;
        this.androidRelease = androidRelease;
        this.model = model;
        this.manufacturer = manufacturer;
    }

    public String getAndroidRelease() {
        return androidRelease;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public int getCpuNumber() {
        return cpuNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null field shows as 'null' with quotes.
        return "DeviceMetrics{" +
                "cpuNumber=" + cpuNumber +
                ", androidVersion=" + androidVersion +
                ", androidRelease='" + androidRelease + '\'' +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }
}
