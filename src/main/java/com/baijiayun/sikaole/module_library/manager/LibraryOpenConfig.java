/*
 * Pairs a file path and id with callbacks: registerCallback wraps the callback and both values in
 * a CallBackWrapper and hands it to the CallBackHolder. setCallBackHolder must run first, because
 * a null holder throws.
 */
package com.baijiayun.sikaole.module_library.manager;

import com.baijiayun.sikaole.module_library.fragment.LibraryInfoFragment;

public class LibraryOpenConfig {
    private final String filePath;
    private final int uniontId;
    private LibraryManager.CallBackHolder mCallBackHolder;

    public LibraryOpenConfig(String filePath, int uniontId) {
        this.filePath = filePath;
        this.uniontId = uniontId;
    }

    public LibraryOpenConfig registerCallback(LibraryInfoFragment activity, LibraryOpenCallBack callBack) {
        mCallBackHolder.registerCallBack(activity, new LibraryManager.CallBackWrapper(callBack, filePath, uniontId));
        return this;
    }

    public void begin() {

    }

    public void setCallBackHolder(LibraryManager.CallBackHolder mCallBackHolder) {
        this.mCallBackHolder = mCallBackHolder;
    }
}
