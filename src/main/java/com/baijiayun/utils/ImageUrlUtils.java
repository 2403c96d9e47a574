package com.baijiayun.utils;

/**
 * 图片地址加上缩放参数（对象存储的图片处理：image/resize,模式,宽,高）
 */
public class ImageUrlUtils {

    /**
     * @param mode 缩放模式，如 m_lfit（等比缩放到宽高范围内）
     */
    public static String getResizeUrl(String url, String mode, int width, int height) {
        if (url == null || url.length() == 0) {
            return url;
        }
        String process = "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
        return url + (url.contains("?") ? "&" : "?") + process;
    }
}
