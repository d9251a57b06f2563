/*
 * Plain mutable holder of descriptive strings for one key system.
 */
package com.valsafen.android.internal.drmsource;

public class DrmKeySystemInfo {

    public String prettyName;
    public String reverseDomain;
    public String schemeId;
    public String type;
    public String uuid;
}
