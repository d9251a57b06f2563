/*
 * Passes root, a new empty StringBuilder and filename to FilePaths.appendPath and returns the
 * builder it gives back.
 */
package com.valsafen.android.internal.filetext;

import com.valsafen.android.internal.textutil.FilePaths;

import java.io.File;

public final class FileTextReader {

  public static StringBuilder readInto(File root, String filename) {
    return FilePaths.appendPath(root, new StringBuilder(), filename);
  }
}
