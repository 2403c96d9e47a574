/*
 * Shows the fixed main_test_layout with no data or listeners; unlike the other fragments here,
 * isLazyFragment returns false.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;

import com.baijiayun.basic.fragment.LazyFragment;
import com.baijiayun.sikaole.module_main.R;

public class TestFragment extends LazyFragment {
    @Override
    public boolean isLazyFragment() {
        return false;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_test_layout);
    }
}
