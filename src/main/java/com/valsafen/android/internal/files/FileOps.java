/*
 * Thin instance methods over java.io.File: check existence, build a File from a path, and read a
 * length in bytes.
 */
package com.valsafen.android.internal.files;

import java.io.File;

public class FileOps {
   public boolean exists(File file) {
      return file.exists();
   }

   public File newFile(String path) {
      return new File(path);
   }

   /**
    * Returns 0 for a file that does not exist.
    */
   public long length(File file) {
      return file.length();
   }
}
