/*
 * Wraps a non-null string that encodes as its index in the definition provider's string table,
 * written with EncodingUtils.encodeUnsignedInt under type code 0x17. Ordering, equality and
 * hashing follow the string itself.
 */
package com.valsafen.android.internal.encoding;

import com.valsafen.android.internal.dex.DefinitionProvider;

public class StringEncodedValue extends EncodedValue {

    private int typeCode = 0x17;
    private String value;

    public StringEncodedValue ( String value ) {
        if (value == null) throw new RuntimeException("EncodedValue");
        this.value = value;
    }

    @Override
    public byte[] encode(DefinitionProvider definitionProvider) {
        // The encoding depends on the provider's table. Example: index 300 yields {0x37, 0x2C,
        // 0x01}, where 0x37 is 0x17 | (1 << 5).
        int valueIdx = definitionProvider.getStringIndex(value);
        return EncodingUtils.encodeUnsignedInt(valueIdx, typeCode);
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    @Override
    public int compareTo(EncodedValue o) {
        if (this == o) return 0;
        StringEncodedValue oStringEV = (StringEncodedValue) o;
        // Uses natural String order, by UTF-16 code units; any other EncodedValue type makes the
        // cast throw.
        return value.compareTo(oStringEV.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StringEncodedValue)) return false;
        StringEncodedValue oStringEV = (StringEncodedValue) obj;
        return typeCode == oStringEV.typeCode && value.equals(oStringEV.value);
    }

    @Override
    public int hashCode() {
        return typeCode + value.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append('"')
                .append(value)
                .append('"')
                .toString();
    }
}
