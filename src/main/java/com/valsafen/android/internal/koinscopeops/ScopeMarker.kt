/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.valsafen.android.internal.koinscopeops

class ScopeMarker
