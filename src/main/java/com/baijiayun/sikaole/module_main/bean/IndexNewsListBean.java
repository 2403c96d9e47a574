/*
 * Wraps one list of home page news items so it can be parceled as a single object.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页 资讯：一组资讯
 */
public class IndexNewsListBean implements Parcelable {

    /**
     * Each element is an IndexNewsBean; the list may be null if never set or if a null list was
     * parceled.
     */
    private List<IndexNewsBean> course_list;

    public IndexNewsListBean() {
    }

    protected IndexNewsListBean(Parcel in) {
        // Must pair with writeTypedList below, using IndexNewsBean.CREATOR because the list stores
        // no class names.
        this.course_list = in.createTypedArrayList(IndexNewsBean.CREATOR);
    }

    public List<IndexNewsBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<IndexNewsBean> course_list) {
        this.course_list = course_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.course_list);
    }

    public static final Creator<IndexNewsListBean> CREATOR = new Creator<IndexNewsListBean>() {
        @Override
        public IndexNewsListBean createFromParcel(Parcel in) {
            return new IndexNewsListBean(in);
        }

        @Override
        public IndexNewsListBean[] newArray(int size) {
            return new IndexNewsListBean[size];
        }
    };
}
