// Stand-in for the youth Banner 1.4.x (com.youth.banner.listener.OnBannerClickListener), the older
// click listener: position counts from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
