// Stand-in for the youth Banner 1.4.x (com.youth.banner.loader.ImageLoaderInterface): makes the
// view of one banner page and shows an item (the object given to setImages) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
