/*
 * Computes a file's MD5 digest by streaming it through a 1024-byte buffer and returns it as
 * lowercase hex, or null when the path is missing, is a directory, or reading fails.
 */
package com.ixtavan.player.playback.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {

    public static String getFileMD5(File updateFile) {
        String value = null;
        if (updateFile.exists() && updateFile.isFile()) {
            MessageDigest digest;
            FileInputStream fis = null;
            byte[] buffer = new byte[1024];
            try {
                digest = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(updateFile);

                while (true) {
                    int numRead = fis.read(buffer, 0, 1024);
                    if (numRead <= 0) {
                        break;
                    }
                    digest.update(buffer, 0, numRead);
                }
                fis.close();
                // Signum 1 keeps the value positive; the format pads leading zeros so the result
                // is always 32 characters.
                value = String.format("%032x", new BigInteger(1, digest.digest()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return value;
    }
}
