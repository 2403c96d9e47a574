/*
 * Default selector parts: sliceWithCount returns null, and onSelectionEnd and clear do nothing
 * unless a subclass overrides them.
 */
package com.ixtavan.player.sae.signal;

import java.util.List;

abstract class BaseSignalSelector implements SignalSelector {

    @Override
    public List<? extends Signal> sliceWithCount(int start, int count) {
        return null;
    }

    @Override
    public void onSelectionEnd() {

    }

    @Override
    public void clear() {

    }
}
