/*
 * Copies one file to another path in 8 KB chunks and reports the outcome as a boolean. Any
 * exception, such as a missing source, is logged and turned into false.
 */
package com.prirara.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the file; false when it cannot.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        try (InputStream in = new FileInputStream(new File(srcPath));
             OutputStream out = new FileOutputStream(new File(dstPath))) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of file, and a short read writes just len bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            Logger.error("FileUtils", e);
            return false;
        }
    }
}
