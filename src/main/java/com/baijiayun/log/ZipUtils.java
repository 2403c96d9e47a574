/*
 * Packs a file or directory tree into a zip archive, and extracts archives into a directory.
 * compress walks the tree recursively, names each entry by its path relative to the parent of the
 * source, and copies bytes in 8 KB chunks. decompress writes every entry under the destination,
 * creating parent directories as needed. It aborts with an IOException on the first entry whose
 * resolved path falls outside the destination.
 */
package com.baijiayun.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    private final static int BUFFER = 8192;

    /**
     * 使用zip进行压缩
     *
     * @param srcPath 被压缩文件路径
     * @param zipPath 压缩输出路径
     * @throws IOException
     */
    public static void compress(String srcPath, String zipPath) throws IOException {
        File srcFile = new File(srcPath);
        File zipFile = new File(zipPath);

        // A missing source fails before the archive file is created or truncated.
        if (!srcFile.exists()) {
            throw new FileNotFoundException(srcPath + "不存在！");
        }

        FileOutputStream out = null;
        ZipOutputStream zipOut = null;

        try {
            out = new FileOutputStream(zipFile);
            CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
            zipOut = new ZipOutputStream(cos);
            // Starting from an empty base puts the source's own name first; compressing a
            // directory logs that holds a.log yields the entry logs/a.log.
            String baseDir = "";
            compress(srcFile, zipOut, baseDir);
        } finally {
            // Closing the ZipOutputStream also closes the file stream beneath it, so out is
            // cleared to avoid closing it twice. out is closed directly only when the zip stream
            // was never created.
            if (null != zipOut) {
                zipOut.close();
                out = null;
            }

            if (null != out) {
                out.close();
            }
        }
    }

    private static void compress(File file, ZipOutputStream zipOut, String baseDir) throws IOException {
        if (file.isDirectory()) {
            compressDirectory(file, zipOut, baseDir);
        } else {
            compressFile(file, zipOut, baseDir);
        }
    }

    /**
     * 压缩一个目录
     */
    private static void compressDirectory(File dir, ZipOutputStream zipOut, String baseDir) throws IOException {
        // Empty directories add no entry, since only files create entries.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            compress(files[i], zipOut, baseDir + dir.getName() + "/");
        }
    }

    /**
     * 压缩一个文件
     */
    private static void compressFile(File file, ZipOutputStream zipOut, String baseDir) throws IOException {
        // A file that does not exist adds no entry.
        if (!file.exists()) {
            return;
        }

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            ZipEntry entry = new ZipEntry(baseDir + file.getName());
            // putNextEntry closes the previous entry, so entries need no explicit closing here.
            zipOut.putNextEntry(entry);
            int count;
            byte data[] = new byte[BUFFER];
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                zipOut.write(data, 0, count);
            }

        } finally {
            if (null != bis) {
                bis.close();
            }
        }
    }

    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so /d/out/../x becomes /d/x and
        // is rejected for base /d/out.
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Comparing against base plus a separator keeps a sibling such as /d/out2 from passing as
        // inside /d/out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * zip解压缩
     *
     * @throws IOException
     */
    public static void decompress(String srcFile, String destPath) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        ZipFile zipFile = null;

        // 保证指定解压的目录存在
        File pathFile = new File(destPath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        try {

            // 根据zip文件创建ZipFile对象
            zipFile = new ZipFile(srcFile);
            ZipEntry entry = null;
            String entryName = null;
            String targetFileName = null;
            byte[] buffer = new byte[1024];
            int bytes_read;

            //获取zip压缩文件条目集合对象，然后遍历
            Enumeration<?> entrys = zipFile.entries();
            while (entrys.hasMoreElements()) {
                entry = (ZipEntry) entrys.nextElement();
                entryName = entry.getName();

                is = zipFile.getInputStream(entry);
                targetFileName = destPath + "/" + entryName;
                // The regex matches a literal asterisk, so each * in an entry name becomes a path
                // separator.
                targetFileName = targetFileName.replaceAll("\\*", "/");
                // The check runs before anything is written for this entry; entries already
                // extracted stay on disk when it throws.
                if (!isInsideDirectory(pathFile, new File(targetFileName))) {
                    throw new IOException("Entry is outside of the target dir: " + entryName);
                }

                // The parent is cut at the last slash. For a directory entry dir/, that slash is
                // the trailing one, so dest/dir itself is created, and the directory check below
                // then skips the entry.
                File file = new File(targetFileName.substring(0, targetFileName.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 如果是目录则跳过
                if (!new File(targetFileName).isDirectory()) {
                    // An existing file at the target is overwritten, not appended to.
                    os = new FileOutputStream(targetFileName);

                    // 读取文件内容
                    while ((bytes_read = is.read(buffer)) > 0) {
                        os.write(buffer, 0, bytes_read);
                    }

                    is.close();
                    os.close();
                } else {
                    is.close();
                }

            }
        } finally {
            if (null != is) {
                is.close();
            }

            if (null != os) {
                os.close();
            }

            if (null != zipFile) {
                zipFile.close();
            }
        }
    }
}
