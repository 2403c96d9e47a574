/*
 * Maps a file extension to the drawable resource id of its file icon.
 */
package com.baijiayun.sikaole.module_library.helper;

import com.baijiayun.sikaole.module_library.R;

/**
 * 按文件类型（后缀）给出文件图标
 */
public class LibraryDrawableHelper {

    public static int getDrawable(String fileType) {
        // Null becomes empty text and case is ignored, so "PDF" and "pdf" match. Null, empty or
        // unknown types such as "txt" fall to the other icon.
        String type = fileType == null ? "" : fileType.toLowerCase();
        switch (type) {
            case "pdf":
                return R.drawable.library_file_pdf;
            case "doc":
            case "docx":
                return R.drawable.library_file_word;
            case "xls":
            case "xlsx":
                return R.drawable.library_file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.library_file_ppt;
            default:
                return R.drawable.library_file_other;
        }
    }
}
