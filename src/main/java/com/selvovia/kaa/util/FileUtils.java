/*
 * Recursively empties a directory and keeps the directory itself. Each subdirectory's contents are
 * deleted first, since a directory must be empty before it can be deleted. Failed deletes are
 * logged and make the result false, but the loop keeps going; if listFiles returns null, the
 * result is true.
 */
package com.selvovia.kaa.util;

import android.util.Log;

import java.io.File;

public class FileUtils {

    public static boolean deleteContents(File dir) {
        boolean success = true;
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    success &= deleteContents(file);
                }

                if (!file.delete()) {
                    success = false;
                    Log.w(FileUtils.class.getName(), "Failed to delete "+file);
                }
            }
        }

        return success;
    }

}
