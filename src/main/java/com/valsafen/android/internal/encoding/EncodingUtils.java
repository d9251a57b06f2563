/*
 * Builds compact little-endian byte encodings for primitive values. Each encoding is led by a
 * header byte with the type code in the low five bits and the byte count minus one in the top
 * three. typeCodeOf picks the code from a JVM-style descriptor. encodeInt and encodeLong drop
 * redundant sign bytes, encodeUnsignedInt drops high zero bytes and encodeUnsignedLong drops low
 * zero bytes.
 */
package com.valsafen.android.internal.encoding;

import com.tns.Runtime;

public class EncodingUtils {

    public static byte typeHeader(int valueSize, int typeCode) {
        // Codes 0 and 28 and up carry no size bits. Example: typeHeader(2, 4) is 4 | (1 << 5) =
        // 0x24.
        if (typeCode == 0 || typeCode >= 28) return (byte) typeCode;
        return (byte) (typeCode | ((valueSize - 1) << 5));
    }

    public static int typeCodeOf(String descriptor) {
        char fch = descriptor.charAt(0);
        int typeCode = 0;
        switch (fch) {
            case 'Z': typeCode = 31; break;
            case 'B': typeCode = 0;  break;
            case 'S': typeCode = 2;  break;
            case 'C': typeCode = 3;  break;
            case 'I': typeCode = 4;  break;
            case 'J': typeCode = 6;  break;
            case 'D': typeCode = 17; break;
            case 'F': typeCode = 16; break;
            // Other first characters, such as 'L' or '[', return 0 after a stack trace that is
            // printed only in debuggable runtimes; an empty descriptor throws from charAt.
            default:
                try {
                    throw new Exception("Unknown descriptor to convert: " + descriptor);
                } catch (Exception ex) {
                    if (Runtime.isDebuggable()) ex.printStackTrace();
                }
        }
        return typeCode;
    }

    public static boolean isObjectDescriptor(String descriptor) {
        char fch = descriptor.charAt(0);
        return fch == 'L' || fch == '[';
    }

    public static boolean isStringDescriptor(String descriptor) {
        return descriptor.equals("Ljava/lang/String;");
    }

    public static byte[] encodeInt(int thisIvalue, int typeCode) {
        int size = signedIntByteCount(thisIvalue);
        int count = size + 1;
        byte[] arr = new byte[count];
        // Writes the low byte first; the arithmetic shift carries the sign into the last byte.
        // Example: -2 fits one byte, giving {header, 0xFE}.
        for (int i = 1; i < count; ++i) {
            arr[i] = (byte) thisIvalue;
            thisIvalue >>= Byte.SIZE;
        }
        arr[0] = typeHeader(size, typeCode);
        return arr;
    }

    public static int signedIntByteCount(int value) {
        // The xor with the sign maps negatives onto their complement, and the result counts
        // significant bits plus a sign bit, rounded up to whole bytes. Example: 127 gives
        // (33-25+7)>>3 = 1, 128 gives 2, and 0 or -1 give 1.
        return (33 - Integer.numberOfLeadingZeros(value ^ (value >> 31)) + 7) >> 3;
    }

    public static byte[] encodeLong(long value, int typeCode) {
        int size = signedLongByteCount(value);
        int count = size + 1;
        byte[] arr = new byte[count];
        for (int i = 1; i < count; ++i) {
            arr[i] = (byte) value;
            value >>= Byte.SIZE;
        }
        arr[0] = typeHeader(size, typeCode);
        return arr;
    }

    public static int signedLongByteCount(long value) {
        return (65 - Long.numberOfLeadingZeros(value ^ (value >> 63)) + 7) >> 3;
    }

    public static byte[] encodeUnsignedLong(long value, int typeCode) {
        int size = unsignedLongByteCount(value);
        // Example: 0x3FF0000000000000L has 52 trailing zeros, so size is 2, the shift is 48 and
        // the bytes are 0xF0 then 0x3F; the sign fill from the shift is never written.
        value >>= (Long.SIZE - size * Byte.SIZE); // shift out unused bytes
        int count = size + 1;
        byte[] arr = new byte[count];
        for (int i = 1; i < count; ++i) {
            arr[i] = (byte) value;
            value >>= Byte.SIZE;
        }
        arr[0] = typeHeader(size, typeCode);
        return arr;
    }

    // bytes left once the trailing zero bytes are dropped, at least one
    public static int unsignedLongByteCount(long value) {
        int i = Long.SIZE - Long.numberOfTrailingZeros(value);
        if (i == 0) i = 1;
        return (i + 7) >> 3;
    }

    public static byte[] encodeUnsignedInt(int value, int typeCode) {
        // bytes up to the highest non-zero one, at least one
        int size;
        // Unsigned shifts give a negative value all four bytes. Example: 300 (0x12C) yields
        // {header, 0x2C, 0x01}.
        if ((value >>> (Byte.SIZE * 3)) != 0) size = 4;
        else if ((value >>> (Byte.SIZE * 2)) != 0) size = 3;
        else if ((value >>> Byte.SIZE) != 0) size = 2;
        else size = 1;
        switch (size) {
            case 4:
                byte b4 = (byte) (value >>> (Byte.SIZE * 3));
                byte b3 = (byte) (value >>> (Byte.SIZE * 2));
                byte b2 = (byte) (value >>> Byte.SIZE);
                byte b = (byte) value;
                return new byte[]{ typeHeader(4, typeCode), b, b2, b3, b4 };
            case 3:
                b3 = (byte) (value >>> (Byte.SIZE * 2));
                b2 = (byte) (value >>> Byte.SIZE);
                b = (byte) value;
                return new byte[]{ typeHeader(3, typeCode), b, b2, b3 };
            case 2:
                b2 = (byte) (value >>> Byte.SIZE);
                b = (byte) value;
                return new byte[]{ typeHeader(2, typeCode), b, b2 };
            default:
                return new byte[]{ typeHeader(1, typeCode), (byte) value };
        }
    }
}
