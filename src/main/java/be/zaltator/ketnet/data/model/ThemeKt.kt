/*
 * Declares the preference key name, seen from Java through the class ThemeKt.
 */
@file:JvmName("ThemeKt")

package be.zaltator.ketnet.data.model

val themePreference = "theme"
