/*
 * Appends a file's path and then a suffix to the caller's builder, and returns that same builder
 * for chaining.
 */
package com.valsafen.android.internal.textutil;

import java.io.File;

public final class FilePaths {
    public static StringBuilder appendPath(File file, StringBuilder sb, String suffix) {
        sb.append(file.getPath());
        sb.append(suffix);
        return sb;
    }
}
