/*
 * Holds one shared table from file extensions to MIME types, reached through getInstance; callers
 * scan the rows themselves, since no lookup method is defined here.
 */
package com.baijiayun.basic.utils;

/**
 * 文件后缀（不带点）与 MIME 类型的对照表，用于调用其他应用打开文件
 */
public class OpenFileUtils {

    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final OpenFileUtils INSTANCE = new OpenFileUtils();

    /**
     * Each row is {extension without dot, MIME type}. Every extension is lowercase, so a caller
     * comparing with equals must lowercase its input first: "PDF" matches no row.
     */
    public final String[][] MIME_MapTable = {
            {"pdf", "application/pdf"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"txt", "text/plain"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"png", "image/png"},
            {"gif", "image/gif"},
            {"mp3", "audio/x-mpeg"},
            {"mp4", "video/mp4"},
            {"zip", "application/x-zip-compressed"},
            {"rar", "application/x-rar-compressed"},
    };

    public static OpenFileUtils getInstance() {
        return INSTANCE;
    }
}
