/*
 * Events one file request receives from LibraryManager while the file is downloaded or opened.
 */
package com.baijiayun.sikaole.module_library.manager;

public interface LibraryOpenCallBack {
    void onLibraryReady(String filePath);

    void onLibraryDownloadBegin();

    void onLibraryDownloadUpdate(int progress);

    void onDownloadComplete(String filePath);

    void onLibraryDownLoadError(Exception e);
}
