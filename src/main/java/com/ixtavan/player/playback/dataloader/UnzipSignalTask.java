/*
 * Unpacks a gzip-compressed tar of playback signal data into an output directory and turns the
 * extracted entries into a PBRoomData that points at the local files. run hands the work to
 * DispatchAsync. runInBackground extracts the archive through unTar and stores the entry names in
 * extractedNames. runInMain then reads that list to fill the signal file slots, the numbered chat
 * files and the image map. unTar checks each entry path through resolveEntryFile before writing
 * it, and the task ends with either setError or setResult.
 */
package com.ixtavan.player.playback.dataloader;

import android.text.TextUtils;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class UnzipSignalTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {
    private File mSignalFile;
    private File mOutDir;

    public UnzipSignalTask(String fileName, File outDir) {
        super(null);
        this.mSignalFile = new File(fileName);
        this.mOutDir = outDir;
    }

    @Override
    public void run() {
        DispatchAsync.dispatchAsync(new DispatchAsync.SimpleDispatchRunnable() {
            // Entry names relative to mOutDir, in the order unTar returned them. runInBackground
            // sets this list and runInMain reads it; it is null after an IOException.
            List<String> extractedNames;
            @Override
            public void runInBackground() {
                try {
                    extractedNames = unTar(mSignalFile, mOutDir.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    extractedNames = null;
                }
            }
            @Override
            public void runInMain() {
                PBRoomData PBRoomData = new PBRoomData();
                PBRoomData.signal = new PBRoomData.Signal();
                PBRoomData.signal.all = new PBRoomData.FileUrl();
                PBRoomData.signal.command = new PBRoomData.FileUrl();
                PBRoomData.signal.chatFileInfo = new PBRoomData.FileUrl();
                PBRoomData.signal.expression = new PBRoomData.FileUrl();
                PBRoomData.signal.expressionDir = new PBRoomData.FileUrl();
                PBRoomData.pptFiles = new HashMap<>();

                // An empty archive fails the same way as an I/O error, and no partial result is
                // set.
                if (extractedNames == null || extractedNames.size() == 0) {
                    setError(new LPError(1, "数据文件解压失败，请检查文件完整性"));
                    return;
                }

                // These three slots get a File even when no entry name matched. The expression
                // slots below get null in that case instead.
                if (PBRoomData.signal.all != null)
                    PBRoomData.signal.all.localFile = new File(mOutDir, findFileBySuffix("all.json"));
                if (PBRoomData.signal.command != null)
                    PBRoomData.signal.command.localFile = new File(mOutDir, findFileBySuffix("command.json"));
                if (PBRoomData.signal.chatFileInfo != null)
                    PBRoomData.signal.chatFileInfo.localFile = new File(mOutDir, findFileBySuffix("chatFileInfo.json"));
                if (PBRoomData.signal.expression != null) {
                    String eName = findFileBySuffix("expression.json");
                    if (TextUtils.isEmpty(eName))
                        PBRoomData.signal.expression.localFile = null;
                    else
                        PBRoomData.signal.expression.localFile = new File(mOutDir, eName);
                }
                if (PBRoomData.signal.expressionDir != null) {
                    // Tar directory entries keep a trailing separator, so this suffix matches the
                    // expression directory entry itself and not the files inside it.
                    String eName = findFileBySuffix("expression" + File.separator);
                    if (TextUtils.isEmpty(eName))
                        PBRoomData.signal.expressionDir.localFile = null;
                    else
                        PBRoomData.signal.expressionDir.localFile = new File(mOutDir, findFileBySuffix("expression" + File.separator));
                }
                List<PBRoomData.FileUrl> chatFileUrls = new ArrayList<>();
                int index = 0;
                File oneChatFile;
                // Collects chat_0.json, chat_1.json and so on in index order, and stops at the
                // first index with no regular file on disk. With chat_0 and chat_1 present and
                // chat_2 absent, the loop runs three times and signal.chat holds two entries. A
                // gap in the numbering hides every later chat file.
                do {
                    String chatName = String.format("chat_%d.json", index);
                    oneChatFile = new File(mOutDir, findFileBySuffix(chatName));
                    if (oneChatFile.isFile()) {
                        PBRoomData.FileUrl chat = new PBRoomData.FileUrl();
                        chat.localFile = oneChatFile;
                        chat.name = String.format("chat_%d.json", index);
                        chatFileUrls.add(chat);
                    }
                    index++;
                }
                while (oneChatFile.isFile());
                PBRoomData.signal.chat = chatFileUrls.toArray(new PBRoomData.FileUrl[chatFileUrls.size()]);


                // Images outside the expression folder go into pptFiles. The key is the bare file
                // name, so if two images in different folders share a name, only the one listed
                // later is kept.
                for (String fileName : extractedNames) {
                    if ((fileName.endsWith(".png") || fileName.endsWith(".jpg")) && !fileName.contains("expression")) {
                        File tmpFile = new File(mOutDir, fileName);
                        PBRoomData.pptFiles.put(tmpFile.getName(), tmpFile.getAbsolutePath());
                    }
                }
                setResult(PBRoomData);
            }

            /**
             * 在解压出的文件列表中查找以指定后缀结尾的文件名
             *
             * @return 找到的文件名，找不到时返回空字符串
             */
            private String findFileBySuffix(final String suffix) {
                // Returns the first match in extraction order, so the archive's entry order
                // decides between several names with the same suffix.
                for (String fileName : extractedNames)
                    if (fileName.endsWith(suffix))
                        return fileName;
                return "";
            }
        });
    }

    /**
     * 解压缩功能.
     * 将tarFile文件解压到outputDir目录下.
     *
     * @param tarFile   压缩包文件
     * @param outputDir 要解压缩到的目录
     * @return 解压出的文件及目录名列表
     * @throws IOException
     */
    static List<String> unTar(File tarFile, String outputDir) throws IOException {
        TarArchiveInputStream tais = new TarArchiveInputStream(new GzipCompressorInputStream(
                new FileInputStream(tarFile)));
        try {
        TarArchiveEntry tarEntry = tais.getNextTarEntry();
        FileOutputStream fos;
        List<String> fileNameList = new ArrayList<>();
        // Entries are read strictly in sequence. The stream sits at the current entry's data, so
        // the copy must finish before getNextTarEntry moves on.
        while (tarEntry != null) {
            File entryFile = resolveEntryFile(outputDir, tarEntry.getName());
            // Both directories and files go into the returned list under their raw entry names,
            // which findFileBySuffix and the image scan match against.
            if (tarEntry.isDirectory()) {
                entryFile.mkdirs();
                fileNameList.add(tarEntry.getName());
            } else {
                // Only this entry's bytes are copied, because the tar stream ends its data at the
                // entry boundary. fos is closed even when the copy throws.
                fos = new FileOutputStream(entryFile);
                try {
                    IOUtils.copy(tais, fos);
                } finally {
                    fos.close();
                }
                fileNameList.add(tarEntry.getName());
            }
            tarEntry = tais.getNextTarEntry();
        }
        return fileNameList;
        } finally {
            tais.close();
        }
    }

    /**
     * Canonicalizes both paths, which resolves dot segments, and rejects any entry that lands
     * outside outputDir. With outputDir /data/out, entry a/b.json gives /data/out/a/b.json and
     * passes, while ../x.json gives /data/x.json and throws IOException. The separator is appended
     * to the base before the prefix test, so /data/outside is not treated as inside /data/out.
     */
    private static File resolveEntryFile(String outputDir, String entryName) throws IOException {
        File baseDir = new File(outputDir).getCanonicalFile();
        File entryFile = new File(baseDir, entryName).getCanonicalFile();
        String basePath = baseDir.getPath();
        String entryPath = entryFile.getPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
            throw new IOException("Tar entry is outside of the output directory: " + entryName);
        }
        return entryFile;
    }

}
