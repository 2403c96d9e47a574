// Stand-in for the youth Banner 1.4.x (com.youth.banner.loader.ImageLoader): an image loader
// whose pages are ImageViews.
package com.youth.banner.loader;

import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
}
