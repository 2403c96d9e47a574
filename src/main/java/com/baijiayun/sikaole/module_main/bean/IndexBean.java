/*
 * Bundles everything the home index shows: banner, subject, two "today" lists, face-course and
 * news lists, plus the HomeConfigBean block configuration. Each list is parcelled with
 * writeTypedList and rebuilt with createTypedArrayList using its element type's CREATOR, and the
 * config object is written last. getViewCount and getViewTypeCount derive counts from
 * todayCoursesList and the constant INDEX_COUNT.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import www.baijiayun.module_common.bean.BannerBean;

public class IndexBean implements Parcelable {
	/**
	 * Returned by getViewTypeCount and also added into getViewCount.
	 */
	private static final int INDEX_COUNT = 6;
	private List<BannerBean> bannerList;
	private List<IndexSubjectData> subjectList;
	private List<IndexDetonationData> todayDetonationList;//今日爆款
	private List<IndexCourseListBean> todayCoursesList;//今日上新
	private List<IndexFaceCourseBean> faceCourseList;
	private List<IndexNewsListBean> newsList;
	private HomeConfigBean homeBlockConfig;

	protected IndexBean(Parcel in) {
		// Order matches writeToParcel line for line. A list written as null comes back as null
		// rather than as an empty list.
		bannerList = in.createTypedArrayList(BannerBean.CREATOR);
		subjectList = in.createTypedArrayList(IndexSubjectData.CREATOR);
		todayDetonationList = in.createTypedArrayList(IndexDetonationData.CREATOR);
		todayCoursesList = in.createTypedArrayList(IndexCourseListBean.CREATOR);
		faceCourseList = in.createTypedArrayList(IndexFaceCourseBean.CREATOR);
		newsList = in.createTypedArrayList(IndexNewsListBean.CREATOR);
		// Read last because it is written last. The class loader lets readParcelable locate
		// HomeConfigBean.
		homeBlockConfig = in.readParcelable(HomeConfigBean.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList stores only each element's own fields, not its class name. That is why
		// the constructor must pass the matching CREATOR for every list.
		dest.writeTypedList(this.bannerList);
		dest.writeTypedList(this.subjectList);
		dest.writeTypedList(this.todayDetonationList);
		dest.writeTypedList(this.todayCoursesList);
		dest.writeTypedList(this.faceCourseList);
		dest.writeTypedList(this.newsList);
		dest.writeParcelable(this.homeBlockConfig, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<IndexBean> CREATOR = new Creator<IndexBean>() {
		@Override
		public IndexBean createFromParcel(Parcel in) {
			return new IndexBean(in);
		}

		@Override
		public IndexBean[] newArray(int size) {
			return new IndexBean[size];
		}
	};

	public HomeConfigBean getHomeBlockConfig() {
		return homeBlockConfig;
	}

	public void setHomeBlockConfig(HomeConfigBean homeBlockConfig) {
		this.homeBlockConfig = homeBlockConfig;
	}

	public List<BannerBean> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<BannerBean> bannerList) {
		this.bannerList = bannerList;
	}

	public List<IndexSubjectData> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<IndexSubjectData> subjectList) {
		this.subjectList = subjectList;
	}

	public List<IndexDetonationData> getTodayDetonationList() {
		return todayDetonationList;
	}

	public void setTodayDetonationList(List<IndexDetonationData> todayDetonationList) {
		this.todayDetonationList = todayDetonationList;
	}

	public List<IndexCourseListBean> getTodayCoursesList() {
		return todayCoursesList;
	}

	public void setTodayCoursesList(List<IndexCourseListBean> todayCoursesList) {
		this.todayCoursesList = todayCoursesList;
	}

	public List<IndexFaceCourseBean> getFaceCourseList() {
		return faceCourseList;
	}

	public void setFaceCourseList(List<IndexFaceCourseBean> faceCourseList) {
		this.faceCourseList = faceCourseList;
	}

	public List<IndexNewsListBean> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<IndexNewsListBean> newsList) {
		this.newsList = newsList;
	}

	public IndexBean() {
	}

	public int getViewCount() {
		// Gives one slot per today's course plus INDEX_COUNT minus one further slots; with 3
		// courses that is 3 + 6 - 1 = 8. todayCoursesList must be non-null here, since size() is
		// called on it directly.
		return todayCoursesList.size() + INDEX_COUNT - 1;
	}

	public int getViewTypeCount() {
		// Always 6, whatever the data holds.
		return INDEX_COUNT;
	}

}
