// Stand-in for JiGuang JShare's share content (cn.jiguang.share.android.api.ShareParams); the
// JShare SDK can't be had. Holds what is to be shared.
package cn.jiguang.share.android.api;

public class ShareParams {
    private int shareType;
    private String title;
    private String text;
    private String url;
    private String imageUrl;

    /** Platform.SHARE_WEBPAGE: a web page with title, text, URL and image. */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
