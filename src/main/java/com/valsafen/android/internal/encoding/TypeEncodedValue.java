/*
 * Wraps a type name string that encodes as its index in the definition provider's type table,
 * written with EncodingUtils.encodeUnsignedInt under type code 0x18. Equality, hashing and
 * ordering use the string.
 */
package com.valsafen.android.internal.encoding;

import com.valsafen.android.internal.dex.DefinitionProvider;

public class TypeEncodedValue extends EncodedValue {

    private int typeCode = 0x18;
    private String value;

    public TypeEncodedValue ( String value ) {
        this.value = value;
    }

    public TypeEncodedValue ( Object value ) {
        // Casts to String, so a non-String argument throws ClassCastException; the value must be
        // non-null before equals, hashCode or compareTo dereference it.
        this.value = (String) value;
    }

    @Override
    public byte[] encode(DefinitionProvider definitionProvider) {
        int valueIdx = definitionProvider.getTypeIndex(value);
        return EncodingUtils.encodeUnsignedInt(valueIdx, typeCode);
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    @Override
    public int compareTo(EncodedValue o) {
        if (this == o) return 0;
        TypeEncodedValue oTypeEV = (TypeEncodedValue) o;
        return value.compareTo(oTypeEV.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TypeEncodedValue)) return false;
        TypeEncodedValue oTypeEV = (TypeEncodedValue) obj;
        return typeCode == oTypeEV.typeCode && value.equals(oTypeEV.value);
    }

    @Override
    public int hashCode() {
        return typeCode + value.hashCode();
    }
}
