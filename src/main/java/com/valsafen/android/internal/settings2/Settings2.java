/*
 * A final settings type that adds nothing to SettingsBase.
 */
package com.valsafen.android.internal.settings2;

public final class Settings2 extends SettingsBase {}
