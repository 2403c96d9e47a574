/*
 * Downloads and opens library files through one shared instance. openLibrary asks for storage
 * permission and maps a library id and file name to a path on external storage, refusing paths
 * that escape that library's folder. An existing file is opened with a viewer chosen by its
 * extension; a missing one starts an Aria download. Callbacks wait in callBackMap under their URL
 * until the listener proxy reports completion or failure through taskComplete or taskFail, which
 * remove and fire them.
 */
package com.baijiayun.sikaole.module_library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.baijiayun.basic.libwapper.permissions.PerMissionsManager;
import com.baijiayun.basic.libwapper.permissions.interfaces.PerMissionCall;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.utils.FileProvider7;
import com.baijiayun.basic.utils.OpenFileUtils;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_library.fragment.LibraryInfoFragment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class LibraryManager {
    private static LibraryManager sInstance;
    /**
     * Takes the text after the last dot, so the folder name here is "sikaole".
     */
    private String fileFolder = "com.baijiayun.sikaole".substring("com.baijiayun.sikaole".lastIndexOf(".") + 1);
    private WeakReference<Activity> refActivity;
    private HashMap<String, LibraryOpenCallBack> callBackMap = new HashMap<>();
    private CallBackHolder mCallBackHolder;

    private LibraryManager() {
    }

    /**
     * Creates the instance lazily, repeating the null check inside the lock so a thread that
     * waited there does not build a second one.
     */
    public static LibraryManager getInstance() {
        if (sInstance == null)
            synchronized (LibraryManager.class) {
                if (sInstance == null) {
                    sInstance = new LibraryManager();
                }
            }
        return sInstance;
    }

    public static void registerCallback(LibraryInfoFragment fragment) {
    }

    /**
     * Does nothing before the singleton exists; otherwise it removes the manager's Aria
     * registration whichever fragment calls.
     */
    public static void unregisterCallback(LibraryInfoFragment fragment) {
        if (sInstance != null) {
            Aria.download(sInstance).unRegister();
        }
    }

    /**
     * True only when the path stays inside the library's folder and a file is on disk there.
     */
    public boolean isFileExists(int id, String fileName) {
        String filePath = getFilePath(id, fileName);
        return isInLibraryFolder(id, filePath) && new File(filePath).exists();
    }

    /**
     * Unknown extensions throw instead of opening, and that message is shown to the user. A
     * missing file returns silently, and a failed launch throws the same message.
     */
    public void open(String path, String fileName, Context context) throws FileOpenException {
        String type = checkFileType(fileName);
        if (!"*/*".equals(type)) {
            File file = new File(path);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Log.e("openFiles: ", file.getPath());
                FileProvider7.setIntentDataAndType(context, intent, type, file, false);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    throw new FileOpenException("亲,请登录PC查看", e);
                }
            }
        } else {
            throw new FileOpenException("亲,请登录PC查看");
        }
    }

    private String checkFileType(String fileName) {
        // Suffix after the last dot; a name with no dot yields the whole name, e.g. "notes" stays
        // "notes".
        String suf = fileName.substring(fileName.lastIndexOf(".") + 1);
        String MimeType = "*/*";
        // Linear scan of the extension-to-MIME table in which the first exact, case-sensitive
        // match wins, so "PDF" matches only a row keyed "PDF".
        for (int i = 0; i < OpenFileUtils.getInstance().MIME_MapTable.length; i++) {
            if (suf.equals(OpenFileUtils.getInstance().MIME_MapTable[i][0])) {
                MimeType = OpenFileUtils.getInstance().MIME_MapTable[i][1];
                break;
            }
        }
        return MimeType;
    }

    public void openLibrary(String url, String fileName, int id, Activity activity, LibraryOpenCallBack callBack) {
        // If permission is refused, nothing happens and no callback method is called.
        PerMissionsManager.newInstance().getUserPerMissions(activity, new PerMissionCall() {
            @Override
            public void userPerMissionStatus(boolean result) {
                if (result) {
                    String filePath = getFilePath(id, fileName);
                    // Rejects names that resolve outside the library folder, such as
                    // "../13/a.pdf", by reporting a download error with a null exception.
                    if (!isInLibraryFolder(id, filePath)) {
                        callBack.onLibraryDownLoadError(null);
                        return;
                    }
                    if (new File(filePath).exists()) {
                        // onLibraryReady fires before opening so the caller can close its loading
                        // view. A FileOpenException becomes a toast, which needs the activity to
                        // implement BaseView.
                        try {
                            callBack.onLibraryReady(filePath);
                            open(filePath, fileName, activity);
                        } catch (FileOpenException e) {
                            ((BaseView) activity).showToastMsg(e.getMessage());
                        }
                    } else {
                        refActivity = new WeakReference<>(activity);
                        // Registers the manager with Aria so this task's events reach taskComplete
                        // and taskFail through the listener proxy.
                        Aria.download(sInstance).register();
                        // Callbacks are keyed by URL, which is the task key later used for lookup.
                        // A second request for the same URL replaces the first callback, and
                        // entries are removed when the task completes or fails.
                        callBackMap.put(url, callBack);
                        callBack.onLibraryDownloadBegin();
                        // The download writes straight to the checked library path, so a later
                        // call finds the file and opens it instead of downloading again.
                        Aria.download(sInstance).load(url)
                                .setFilePath(filePath).start();
                    }
                }
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @NonNull
    private String getFilePath(int id, String fileName) {
        // Example: id 12 and "a.pdf" give <external storage>/sikaole/library/12/a.pdf.
        return Environment.getExternalStorageDirectory() + "/" + fileFolder + "/library/" + id + "/" + fileName;
    }

    private boolean isInLibraryFolder(int id, String filePath) {
        try {
            // The trailing separator keeps folder 1 from accepting paths in folder 12:
            // ".../library/12/x" starts with ".../library/1" but not ".../library/1/".
            String base = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder + "/library/" + id)
                    .getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and links before the comparison; an IOException counts
            // as outside.
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public interface LibraryCallBack {

    }

    void taskComplete(DownloadTask task) {
        // remove makes each callback fire at most once, and a task key with no stored callback is
        // ignored.
        LibraryOpenCallBack callBack = callBackMap.remove(task.getKey());
        if (callBack != null) {
            callBack.onDownloadComplete(task.getDownloadPath());
        }
    }

    void taskFail(DownloadTask task) {
        LibraryOpenCallBack callBack = callBackMap.remove(task.getKey());
        if (callBack != null) {
            callBack.onLibraryDownLoadError(null);
        }
    }

    public void showToast(String x, Context context) {
        Toast.makeText(context, x, Toast.LENGTH_SHORT).show();
    }

    public static class CallBackWrapper {
        private LibraryOpenCallBack callback;
        private int uniId;
        private String filePath;

        public CallBackWrapper(LibraryOpenCallBack callback, String filePath, int uniId) {
            this.callback = callback;
            this.uniId = uniId;
            this.filePath = filePath;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            return super.equals(obj);
        }
    }

    /**
     * Carries the message that open shows to the user, keeping the cause when the viewer launch
     * fails.
     */
    public static class FileOpenException extends Exception {

        public FileOpenException() {
        }

        public FileOpenException(String message) {
            super(message);
        }

        public FileOpenException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class CallBackHolder {
        private final HashMap<Object, Set<CallBackWrapper>> callbacMap;

        public CallBackHolder() {
            callbacMap = new HashMap<>();
        }

        public void registerCallBack(Object activity, CallBackWrapper callBackWrapper) {

        }
    }

}
