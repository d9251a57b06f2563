package com.valsafen.android.internal.propertykind;

/**
 * The different kinds of class members.
 */
public enum MemberKind {
    /**
     * Declaration order fixes ordinal(); reordering changes ordinal-based comparisons.
     */
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER,
    ;
}
