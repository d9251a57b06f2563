/*
 * Wraps a short for encoding under type code 0x02 and writes it as a sign-trimmed little-endian
 * integer through EncodingUtils.encodeInt. Instances are ordered and compared by numeric value.
 */
package com.valsafen.android.internal.encoding;

import com.valsafen.android.internal.dex.DefinitionProvider;

public class ShortEncodedValue extends EncodedValue {

    private int typeCode = 0x02;
    private short value;

    public ShortEncodedValue ( short value ) {
        this.value = value;
    }

    public ShortEncodedValue ( Object value ) {
        // Unboxes the argument as Short, so null throws NullPointerException and any other type
        // throws ClassCastException.
        this.value = (Short) value;
    }

    @Override
    public byte[] encode(DefinitionProvider definitionProvider) {
        return EncodingUtils.encodeInt(value, typeCode);
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    @Override
    public int compareTo(EncodedValue o) {
        if (this == o) return 0;
        // The other value must also be a ShortEncodedValue, or the cast throws ClassCastException.
        short oValue = ((ShortEncodedValue) o).value;
        return value != oValue ? value > oValue ? 1 : -1 : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShortEncodedValue)) return false;
        ShortEncodedValue oShortEV = (ShortEncodedValue) obj;
        return typeCode == oShortEV.typeCode && value == oShortEV.value;
    }

    @Override
    public int hashCode() {
        return typeCode + value * 15796;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
