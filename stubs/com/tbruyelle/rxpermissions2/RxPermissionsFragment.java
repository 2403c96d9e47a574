// Part of the stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which is not served:
// a headless fragment that asks for permissions (the support library passes the request to
// ActivityCompat.requestPermissions) and hands each answer to the callback that asked.
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final SparseArray<ResultCallback> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, ResultCallback callback) {
        int requestCode = nextRequestCode++ & 0xff;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ResultCallback callback = pending.get(requestCode);
        if (callback != null) {
            pending.remove(requestCode);
            callback.onResult(permissions, grantResults);
        }
    }
}
