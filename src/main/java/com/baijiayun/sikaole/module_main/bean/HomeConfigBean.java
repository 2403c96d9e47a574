/*
 * Holds a home-page block configuration as a tree of Parcelable objects, so it can be passed
 * between Android components in a Bundle or Intent. The outer object carries seven Config entries.
 * Each Config carries three strings, two ints and an optional ModelList, and each ModelList holds
 * four more Config entries, so the two nested types contain each other. Every class writes its
 * fields in writeToParcel and reads them back in its Parcel constructor, which its CREATOR calls.
 * The two sequences must stay in the same order, because a Parcel is read by position and one
 * mismatch shifts every later field.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeConfigBean implements Parcelable {
    /**
     * All seven sections go through writeParcelable/readParcelable, which record a null marker, so
     * a section that was never set comes back as null after a round trip.
     */
    private Config bannerList;
    private Config subjectList;
    private Config todayDetonationList;//今日爆款
    private Config todayCoursesList;//今日上新
    private Config faceCourseList;
    private Config newsList;
    private Config modelList;

    protected HomeConfigBean(Parcel in) {
        // Reads follow writeToParcel exactly: banner, subject, the two today lists, face course,
        // news, then model. A new section must be inserted at the same position in both methods.
        // Config's class loader is passed so readParcelable can resolve the nested type.
        bannerList = in.readParcelable(Config.class.getClassLoader());
        subjectList = in.readParcelable(Config.class.getClassLoader());
        todayDetonationList = in.readParcelable(Config.class.getClassLoader());
        todayCoursesList = in.readParcelable(Config.class.getClassLoader());
        faceCourseList = in.readParcelable(Config.class.getClassLoader());
        newsList = in.readParcelable(Config.class.getClassLoader());
        modelList = in.readParcelable(Config.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bannerList, flags);
        dest.writeParcelable(this.subjectList, flags);
        dest.writeParcelable(this.todayDetonationList, flags);
        dest.writeParcelable(this.todayCoursesList, flags);
        dest.writeParcelable(this.faceCourseList, flags);
        dest.writeParcelable(this.newsList, flags);
        dest.writeParcelable(this.modelList, flags);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened into the Parcel.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<HomeConfigBean> CREATOR = new Creator<HomeConfigBean>() {
        @Override
        public HomeConfigBean createFromParcel(Parcel in) {
            return new HomeConfigBean(in);
        }

        @Override
        public HomeConfigBean[] newArray(int size) {
            return new HomeConfigBean[size];
        }
    };

    public Config getModelList() {
        return modelList;
    }

    public void setModelList(Config modelList) {
        this.modelList = modelList;
    }

    public Config getBannerList() {
        return bannerList;
    }

    public void setBannerList(Config bannerList) {
        this.bannerList = bannerList;
    }

    public Config getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(Config subjectList) {
        this.subjectList = subjectList;
    }

    public Config getTodayDetonationList() {
        return todayDetonationList;
    }

    public void setTodayDetonationList(Config todayDetonationList) {
        this.todayDetonationList = todayDetonationList;
    }

    public Config getTodayCoursesList() {
        return todayCoursesList;
    }

    public void setTodayCoursesList(Config todayCoursesList) {
        this.todayCoursesList = todayCoursesList;
    }

    public Config getFaceCourseList() {
        return faceCourseList;
    }

    public void setFaceCourseList(Config faceCourseList) {
        this.faceCourseList = faceCourseList;
    }

    public Config getNewsList() {
        return newsList;
    }

    public void setNewsList(Config newsList) {
        this.newsList = newsList;
    }

    /**
     * One configurable block: bn plus two name strings, the two ints sort and display, and an
     * optional nested ModelList. That ModelList holds further Config objects, so the tree can go
     * several levels deep.
     */
    public static class Config implements Parcelable {

        private String bn;
        private String admin_name;
        private String home_name;
        private int sort;
        private int display;
        private ModelList list;

        protected Config(Parcel in) {
            // readString restores a string written as null as null. The ints are read back exactly
            // as written, so they are 0 when they were never set before writing.
            bn = in.readString();
            admin_name = in.readString();
            home_name = in.readString();
            sort = in.readInt();
            display = in.readInt();
            // The nested list is the last entry in both methods. Its constructor then reads four
            // Config objects, recursing until each branch ends at a null marker.
            list = in.readParcelable(ModelList.class.getClassLoader());
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bn);
            dest.writeString(this.admin_name);
            dest.writeString(this.home_name);
            dest.writeInt(this.sort);
            dest.writeInt(this.display);
            // Keep this after the two ints to match the constructor above. Writing it earlier on
            // one side only would make the reader take sort and display from the list's bytes.
            dest.writeParcelable(this.list, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        public ModelList getList() {
            return list;
        }

        public void setList(ModelList list) {
            this.list = list;
        }

        public String getBn() {
            return bn;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }
    }

    /**
     * Groups four Config entries (book, library, teacher, discuss) that hang under a parent
     * Config's list field.
     */
    public static class ModelList implements Parcelable {
        private Config book;
        private Config library;
        private Config teacher;
        private Config discuss;

        protected ModelList(Parcel in) {
            // Same fixed order as writeToParcel below: book, library, teacher, discuss. Each entry
            // may be null and may itself carry another ModelList.
            book = in.readParcelable(Config.class.getClassLoader());
            library = in.readParcelable(Config.class.getClassLoader());
            teacher = in.readParcelable(Config.class.getClassLoader());
            discuss = in.readParcelable(Config.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.book, flags);
            dest.writeParcelable(this.library, flags);
            dest.writeParcelable(this.teacher, flags);
            dest.writeParcelable(this.discuss, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ModelList> CREATOR = new Creator<ModelList>() {
            @Override
            public ModelList createFromParcel(Parcel in) {
                return new ModelList(in);
            }

            @Override
            public ModelList[] newArray(int size) {
                return new ModelList[size];
            }
        };

        public Config getBook() {
            return book;
        }

        public void setBook(Config book) {
            this.book = book;
        }

        public Config getLibrary() {
            return library;
        }

        public void setLibrary(Config library) {
            this.library = library;
        }

        public Config getTeacher() {
            return teacher;
        }

        public void setTeacher(Config teacher) {
            this.teacher = teacher;
        }

        public Config getDiscuss() {
            return discuss;
        }

        public void setDiscuss(Config discuss) {
            this.discuss = discuss;
        }
    }
}
