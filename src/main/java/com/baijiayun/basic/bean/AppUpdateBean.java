/*
 * Holds the data object of the update response, read only through getters, with the download
 * address, version name, notes and the force flag.
 */
package com.baijiayun.basic.bean;

/**
 * 版本更新接口的返回内容。
 */
public class AppUpdateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //安装包下载地址
        private String apk_address;
        private String version_name;
        //更新说明
        private String version_detail;
        //"0" 表示不强制更新
        private String is_force_update;

        public String getApk_address() {
            return apk_address;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getVersion_detail() {
            return version_detail;
        }

        /**
         * Stored as text, so callers compare it with "0" rather than with a number.
         */
        public String getIs_force_update() {
            return is_force_update;
        }
    }
}
