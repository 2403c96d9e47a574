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
                // Signum 1 keeps the value positive; BigInteger omits leading zeros, so a digest
                // starting with byte 0x0f yields 31 characters instead of 32.
                value = new BigInteger(1, digest.digest()).toString(16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
