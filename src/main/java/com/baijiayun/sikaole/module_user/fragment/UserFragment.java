/*
 * Lazy-fragment subclass with no view setup; it only reports false from isLazyFragment.
 */
package com.baijiayun.sikaole.module_user.fragment;

import com.baijiayun.basic.fragment.LazyFragment;

public class UserFragment extends LazyFragment {

    @Override
    public boolean isLazyFragment() {
        return false;
    }

}
