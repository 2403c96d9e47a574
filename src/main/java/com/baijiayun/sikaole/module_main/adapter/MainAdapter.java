/*
 * Renders a home screen as one flat RecyclerView list built from an IndexBean: a banner, an entry
 * row, and titled sections for subjects, a horizontal detonation list, course grid cells, lecture
 * rows and news rows. setData stores the bean and has the nested ItemLayoutConfig turn the
 * HomeBlockConfig sort and display values into a module order, a start row for each module and a
 * total row count. getItemViewType asks that config which row kind a position holds, and
 * onBindViewHolder turns the position back into an index inside the matching bean list. Click
 * listeners are kept in fields through setters and are either handed to item views at bind time or
 * read when a click happens.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.ScreenUtils;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.HomeConfigBean;
import com.baijiayun.sikaole.module_main.bean.IndexBean;
import com.baijiayun.sikaole.module_main.bean.IndexCourseBean;
import com.baijiayun.sikaole.module_main.bean.IndexCourseListBean;
import com.baijiayun.sikaole.module_main.bean.IndexDetonationData;
import com.baijiayun.sikaole.module_main.bean.IndexNewsBean;
import com.baijiayun.sikaole.module_main.bean.IndexSubjectData;
import com.baijiayun.sikaole.module_main.loader.GlideImageLoader;
import com.baijiayun.sikaole.module_main.view.MainCourseView;
import com.baijiayun.sikaole.module_main.view.MainEntryView;
import com.baijiayun.sikaole.module_main.view.MainLectureView;
import com.baijiayun.sikaole.module_main.view.MainNewsView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.baijiayun.module_common.bean.BannerBean;
import www.baijiayun.module_common.widget.CommonTipView;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds handed to RecyclerView. These differ from the module codes in
     * ItemLayoutConfig.typeOrder, where 0 is banner, 1 entry, 2 subject, 3 courses, 4 lectures, 5
     * news and 6 detonation; resolveType maps module codes to these row kinds.
     */
    private static final int VIEW_TYPE_BANNER = 0;
    private static final int VIEW_TYPE_ENTRY = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_SUBJECT = 3;
    private static final int VIEW_TYPE_DETONATION = 4;
    private static final int VIEW_TYPE_COURSE = 5;
    private static final int VIEW_TYPE_FACE_COURSE = 6;
    private static final int VIEW_TYPE_NEWS = 7;
    private final Context mContext;
    /**
     * Last bean given to setData; binding reads it directly, so it has to be the same bean that
     * config was built from.
     */
    private IndexBean mIndexBean;
    /**
     * Null until the first setData; getItemCount reports zero rows until then, so getItemViewType,
     * which needs it, is not reached before data arrives.
     */
    private ItemLayoutConfig config;

    public MainAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return generateViewHolder(viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only when the RecyclerView already has a GridLayoutManager
        // at attach time; other layout managers get no span rules.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Course cells take one span and every other row takes two, so in a two-span
                    // grid course cells sit side by side while the banner, titles and lists fill
                    // the whole width.
                    switch (getItemViewType(position)) {
                        case VIEW_TYPE_COURSE:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    /**
     * Each view is created without a parent; holders that need full width set their own layout
     * params. The entry holder reads config in its constructor, which works because rows only
     * exist after setData has built config.
     */
    private RecyclerView.ViewHolder generateViewHolder(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                return new BannerViewHolder(new Banner(mContext));
            case VIEW_TYPE_ENTRY:
                return new EntryViewHolder(View.inflate(mContext, R.layout.main_item_list_entry, null));
            case VIEW_TYPE_TITLE:
                return new TipViewHolder(new CommonTipView(mContext));
            case VIEW_TYPE_COURSE:
                return new CourseViewHolder(new MainCourseView(mContext));
            case VIEW_TYPE_DETONATION:
                return new DetonationViewHolder(View.inflate(mContext, R.layout.main_item_list_detonation, null), mContext);
            case VIEW_TYPE_SUBJECT:
                return new SubjectViewHolder(View.inflate(mContext, R.layout.main_item_list_subject, null));
            case VIEW_TYPE_FACE_COURSE:
                return new LectureViewHolder(new MainLectureView(mContext));
            case VIEW_TYPE_NEWS:
                return new NewsViewHolder(new MainNewsView(mContext));
            // resolveType yields only the eight constants above, so getItemViewType never leads
            // here.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case recomputes its content from mIndexBean and config. There is no entry case:
        // EntryViewHolder fills its views once when created, so entry changes from a later setData
        // appear only on holders created afterwards.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BANNER:
                // One caption per banner, in the same order as the list passed to setImages.
                final List<String> titles = new ArrayList<>();
                for (int i = 0; i < mIndexBean.getBannerList().size(); i++) {
                    titles.add(mIndexBean.getBannerList().get(i).getTitle());
                }
                Banner banner = (Banner) holder.itemView;
                banner.setImages(mIndexBean.getBannerList()).setBannerTitles(titles).start();
                ((Banner) holder.itemView).setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The listener field is read at click time, so a listener set after
                        // binding still takes effect.
                        if (mOnBannerClickListener != null) {
                            // The position from the Banner callback is treated as one-based, so
                            // the first banner arrives as 1 and maps to index 0 of the list.
                            BannerBean item = mIndexBean.getBannerList().get(position - 1);
                            mOnBannerClickListener.onBannerClick(item);
                        }
                    }
                });
                break;
            case VIEW_TYPE_TITLE:
                CommonTipView tipView = (CommonTipView) ((TipViewHolder) holder).itemView;
                // getViewTypeFor tells which section this title heads, which picks the caption and
                // whether the more button shows.
                showTipView(config.getViewTypeFor(position), tipView, position);
                break;
            case VIEW_TYPE_COURSE:
                MainCourseView courseView = (MainCourseView) ((CourseViewHolder) holder).itemView;
                // getCourseBean maps the flat position to a course list and to a course inside
                // that list.
                courseView.setCourseBean(getCourseBean(position));
                // The listener value current at bind time is passed on; a listener set later
                // reaches this cell only after it is rebound.
                courseView.setOnCourseClickListener(mOnCourseClickListener);
                courseView.setBackgroundColor(Color.WHITE);
                break;
            case VIEW_TYPE_DETONATION:
                DetonationViewHolder detonationViewHolder = ((DetonationViewHolder) holder);
                final List<IndexDetonationData> detonations = mIndexBean.getTodayDetonationList();
                detonationViewHolder.adapter.addAll(detonations, true);
                detonationViewHolder.adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<IndexDetonationData>() {
                    @Override
                    public void onItemClick(int position, View v, IndexDetonationData data) {
                        onDetonationClick(position, v, data);
                    }

                    public void onDetonationClick(int position, View v, IndexDetonationData data) {
                        if (mOnCourseClickListener != null) {
                            // Detonation taps report course type 1 with the item id through the
                            // course listener.
                            mOnCourseClickListener.onCourseClick(1, data.getId());
                        }
                    }
                });
                break;
            case VIEW_TYPE_SUBJECT:
                final SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
                final List<IndexSubjectData> subjects = mIndexBean.getSubjectList();
                // With no subjects the container is hidden and the method returns at once,
                // skipping the slot binding below.
                if (subjects==null||subjects.size()==0) {
                    subjectViewHolder.subjectContainer.setVisibility(View.GONE);
                    return;
                }
                subjectViewHolder.subjectContainer.setVisibility(View.VISIBLE);
                // Up to three slots are filled. get returns null past the end, so with two
                // subjects the third slot is cleared and its tag set to null.
                IndexSubjectData data1 = get(subjects, 0);
                if (data1 != null) {
                    GlideManager.getInstance().setCommonPhoto(subjectViewHolder.image1, 0, mContext, data1.getSubject_img(), false);
                    subjectViewHolder.title1.setText(data1.getSubject_name());
                    // The tag holds this slot's index into subjects; the click listener reads it
                    // back to pick the subject.
                    subjectViewHolder.layout1.setTag(0);
                } else {
                    subjectViewHolder.layout1.setTag(null);
                    subjectViewHolder.title1.setText("");
                    subjectViewHolder.image1.setImageDrawable(null);
                }
                IndexSubjectData data2 = get(subjects, 1);
                if (data2 != null) {
                    GlideManager.getInstance().setCommonPhoto(subjectViewHolder.image2, 0, mContext, data2.getSubject_img(), false);
                    subjectViewHolder.title2.setText(data2.getSubject_name());
                    subjectViewHolder.layout2.setTag(1);
                } else {
                    subjectViewHolder.layout2.setTag(null);
                    subjectViewHolder.title2.setText("");
                    subjectViewHolder.image2.setImageDrawable(null);
                }
                IndexSubjectData data3 = get(subjects, 2);
                if (data3 != null) {
                    GlideManager.getInstance().setCommonPhoto(subjectViewHolder.image3, 0, mContext, data3.getSubject_img(), false);
                    subjectViewHolder.title3.setText(data3.getSubject_name());
                    subjectViewHolder.layout3.setTag(2);
                } else {
                    subjectViewHolder.layout3.setTag(null);
                    subjectViewHolder.title3.setText("");
                    subjectViewHolder.image3.setImageDrawable(null);
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A slot with a null tag is empty and ignores clicks; subjects is the list
                        // captured when this row was bound.
                        if (mOnSubjectClickListener != null && subjects != null && v.getTag() != null) {
                            int index = (Integer) v.getTag();
                            mOnSubjectClickListener.onCourseClick(subjects.get(index).getSubject_id(), subjects.get(index).getSubject_name());
                        }
                    }
                };
                subjectViewHolder.layout1.setOnClickListener(listener);
                subjectViewHolder.layout2.setOnClickListener(listener);
                subjectViewHolder.layout3.setOnClickListener(listener);
                break;
            case VIEW_TYPE_FACE_COURSE:
                MainLectureView lectureView = (MainLectureView) ((LectureViewHolder) holder).itemView;
                // Lecture rows begin one after the section title; with the lecture module starting
                // at 14, position 15 gives lecture index 0.
                int lecturePosition = position - config.getLectureStart() - 1;
                lectureView.setLectureInfo(mIndexBean.getFaceCourseList().get(lecturePosition));
                lectureView.setOnCourseClickListener(mOnCourseClickListener);
                lectureView.setBackgroundColor(Color.WHITE);
                // The divider is hidden only for the last element of the whole face-course list;
                // since at most two rows are laid out, with five lectures both rows keep their
                // divider.
                lectureView.showBottomDivider(lecturePosition != mIndexBean.getFaceCourseList().size() - 1);
                break;
            case VIEW_TYPE_NEWS:
                MainNewsView newsView = (MainNewsView) ((NewsViewHolder) holder).itemView;
                int newsPosition = position - config.getNewsStart() - 1;
                // Rows come only from the first entry of the news list, the same group
                // assignPositions counted when reserving news rows.
                newsView.setNewsInfo(mIndexBean.getNewsList().get(0).getCourse_list().get(newsPosition));
                newsView.showBottomDivider(newsPosition != mIndexBean.getNewsList().get(0).getCourse_list().size() - 1);
                newsView.setOnNewsClickListener(mOnNewsClickListener);
                newsView.setBackgroundColor(Color.WHITE);
                break;
        }
    }

    /**
     * Returns element i, or null when the list is shorter; the subject binding treats null as an
     * empty slot.
     */
    private <T> T get(List<T> l, int i) {
        // 必须要有这一行不然遇到List为0的时候就会crash
        if (l.size() <= i) {
            return null;
        }
        return l.get(i);
    }

    /**
     * Sets the caption and the more button. The code sent on a more click is 0 for courses, 7 for
     * lectures and -1 for every other title, including news, whose button is shown.
     */
    private void showTipView(int viewType, CommonTipView tipView, int position) {
        tipView.setTipTitle(getTipString(viewType, position));
        int type = -1;
        switch (viewType) {
            case VIEW_TYPE_SUBJECT:
            case VIEW_TYPE_DETONATION:
                tipView.setMoreHidden(true);
                break;
            case VIEW_TYPE_COURSE:
                type = 0;
                tipView.setMoreHidden(false);
                break;
            case VIEW_TYPE_FACE_COURSE:
                type = 7;
                tipView.setMoreHidden(false);
                break;
            case VIEW_TYPE_NEWS:
                tipView.setMoreHidden(false);
                break;
            default:
                tipView.setMoreHidden(true);
                break;
        }
        final int t = type;
        // The listener is attached for every title, whether or not the more button is visible.
        tipView.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMoreClickListener.onMoreClick(t);
            }
        });
    }

    /**
     * Finds the last course title at or before viewPosition, then counts cells past it. With
     * coursePositions [6, 11], position 9 stops at 11, so index is 0 and the course is 9 - 1 - 6 =
     * 2; position 13 finds no larger title, falls to the last list and yields 13 - 1 - 11 = 1.
     */
    private IndexCourseBean getCourseBean(int viewPosition) {
        List<Integer> coursePositions = config.getCoursePositions();
        int index = -1;
        for (int i = 0; i < coursePositions.size(); i++) {
            if (viewPosition < coursePositions.get(i)) {
                index = i - 1;
                break;
            }
        }
        // 如果不是，就肯定在最后一个
        if (index == -1) {
            index = coursePositions.size() - 1;
        }
        List<IndexCourseListBean> todayCoursesList = mIndexBean.getTodayCoursesList();
        return todayCoursesList.get(index).getCourse_list().get(viewPosition - 1 - coursePositions.get(index));
    }

    private String getTipString(int viewType, int position) {
        String tipString = null;
        // Types without a case leave the caption null.
        switch (viewType) {
            case VIEW_TYPE_COURSE:
                // The place of a title in coursePositions matches the order of
                // getTodayCoursesList, so the second course title takes the second list's name.
                int index = config.getCoursePositions().indexOf(position);
                tipString = mIndexBean.getTodayCoursesList().get(index).getName();
                break;
            case VIEW_TYPE_SUBJECT:
                tipString = mIndexBean.getHomeBlockConfig().getSubjectList().getHome_name();
                break;
            case VIEW_TYPE_DETONATION:
                tipString = mIndexBean.getHomeBlockConfig().getTodayDetonationList().getHome_name();
                break;
            case VIEW_TYPE_FACE_COURSE:
                tipString = mIndexBean.getHomeBlockConfig().getFaceCourseList().getHome_name();
                break;
            case VIEW_TYPE_NEWS:
                tipString = mIndexBean.getHomeBlockConfig().getNewsList().getHome_name();
                break;
        }
        return tipString;
    }

    @Override
    public int getItemViewType(int position) {
        // Each call scans the module table in ItemLayoutConfig, as described at getItemType.
        return config.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return config == null ? 0 : config.itemCount;
    }

    public void setData(IndexBean bean) {
        mIndexBean = bean;
        // The first call builds the layout; later calls recompute it in place, and every row is
        // then rebound.
        if (config == null) {
            config = ItemLayoutConfig.create(bean);
        } else {
            config.update(bean);
        }
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(OnMoreClickListener mTipViewMoreClickListener) {
        this.mOnMoreClickListener = mTipViewMoreClickListener;
    }

    public void setOnCourseClickListener(OnCourseClickListener mOnCourseClickListener) {
        this.mOnCourseClickListener = mOnCourseClickListener;
    }

    public void setOnBannerClickListener(BannerClickListener mOnBannerClickListener) {
        this.mOnBannerClickListener = mOnBannerClickListener;
    }

    public void setOnNewsClickListener(OnNewsClickListener mOnNewsClickListener) {
        this.mOnNewsClickListener = mOnNewsClickListener;
    }

    public void setOnSubjectClickListener(OnSubjectClickListener mOnSubjectClickListener) {
        this.mOnSubjectClickListener = mOnSubjectClickListener;
    }

    /**
     * Receives the code chosen in showTipView (0, 7 or -1), not a row position.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    /**
     * Detonation taps call it with courseType 1; MainCourseView and MainLectureView are handed the
     * same listener.
     */
    public interface OnCourseClickListener {
        void onCourseClick(int courseType, int courseId);
    }

    /**
     * Called with the subject id and subject name of the tapped slot.
     */
    public interface OnSubjectClickListener {
        void onCourseClick(int subjectId, String subjectName);
    }

    public interface BannerClickListener {
        void onBannerClick(BannerBean bannerBean);
    }

    public interface OnNewsClickListener {
        void onNewsClick(int categoryType);
    }

    /**
     * All null until their setters run; banner, subject, detonation and entry clicks check their
     * listener for null before calling it.
     */
    private OnMoreClickListener mOnMoreClickListener;
    private OnCourseClickListener mOnCourseClickListener;
    private BannerClickListener mOnBannerClickListener;
    private OnNewsClickListener mOnNewsClickListener;
    private OnSubjectClickListener mOnSubjectClickListener;

    /**
     * Holder for every section title row: full width with a white background.
     */
    private static class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    private static class CourseViewHolder extends RecyclerView.ViewHolder {
        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class LectureViewHolder extends RecyclerView.ViewHolder {
        public LectureViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class NewsViewHolder extends RecyclerView.ViewHolder {
        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
            Banner banner = (Banner) itemView;
            // Height is 72.5% of the screen width; on a screen 1080 pixels wide that is 783
            // pixels.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() * 0.725)));
            // 配置轮播图，使用Glide加载图片
            banner.setBannerStyle(0)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerAnimation(com.youth.banner.Transformer.DepthPage)
                    .isAutoPlay(true)
                    .setIndicatorGravity(6)
                    .setDelayTime(3000);
        }
    }

    /**
     * Holds a horizontal inner list with 15dp spacing between items; its adapter is kept so
     * binding can put in the current detonation items.
     */
    private static class DetonationViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        DetonationAdapter adapter;

        public DetonationViewHolder(View itemView, final Context context) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.detonation_recyclerview);
            adapter = new DetonationAdapter(context);
            recyclerView.addItemDecoration(new CommonLineDividerDecoration(context, 0).setLineWidthPx(DensityUtil.dp2px(15)));
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Non-static because it reads the outer config and the entry listener. It makes one
     * MainEntryView per visible model config, reusing children already in the inflated layout,
     * adding views when there are too few and removing extras from the end; with three configs and
     * four children, the fourth child is removed.
     */
    private class EntryViewHolder extends RecyclerView.ViewHolder {

        public EntryViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setBackgroundColor(Color.WHITE);
            List<HomeConfigBean.Config> modelConfigs = config.getModelConfigs();
            ViewGroup viewGroup = (ViewGroup) itemView;
            for (int i = 0; i < modelConfigs.size(); i++) {
                MainEntryView entryView = (MainEntryView) viewGroup.getChildAt(i);
                if (entryView == null) {
                    entryView = new MainEntryView(mContext);
                    // Weight 1 on each added view lets the entries share the row's spare width
                    // equally.
                    viewGroup.addView(entryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                bindEntry(entryView, modelConfigs.get(i));
            }
            while (viewGroup.getChildCount() > modelConfigs.size()) {
                // Removing at index size again and again trims trailing children until the count
                // matches the configs.
                viewGroup.removeViewAt(modelConfigs.size());
            }
        }

        /**
         * Maps the config's bn key to an icon and a click code; "library", "book" and "teacher"
         * have their own, and any other key falls to the community icon and code.
         */
        private void bindEntry(MainEntryView entryView, HomeConfigBean.Config config) {
            int iconRes;
            String entryName = config.getHome_name();
            int type = 1;
            switch (config.getBn()) {
                case "library":
                    iconRes = R.drawable.main_home_library;
                    type = OnEntryClickListener.ENTRY_LIBRARY;
                    break;
                case "book":
                    iconRes = R.drawable.main_home_books;
                    type = OnEntryClickListener.ENTRY_BOOKS;
                    break;
                case "teacher":
                    iconRes = R.drawable.main_home_teacher;
                    type = OnEntryClickListener.ENTRY_TEACHER;
                    break;
                default:
                    iconRes = R.drawable.main_home_community;
                    type = OnEntryClickListener.ENTRY_COMMUNITY;
                    break;
            }
            entryView.setEntryName(entryName);
            entryView.setEntryIv(iconRes);
            final int t = type;
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry listener is read at click time, so one set after the holder was
                    // built still receives clicks.
                    if (mOnEntryClickListener != null) {
                        mOnEntryClickListener.onEntryClick(t);
                    }
                }
            });
        }
    }

    private OnEntryClickListener mOnEntryClickListener;

    public void setOnEntryClickListener(OnEntryClickListener mOnEntryClickListener) {
        this.mOnEntryClickListener = mOnEntryClickListener;
    }

    /**
     * Codes passed to onEntryClick by bindEntry.
     */
    public interface OnEntryClickListener {
        int ENTRY_LIBRARY = 0;
        int ENTRY_BOOKS = 1;
        int ENTRY_TEACHER = 2;
        int ENTRY_COMMUNITY = 3;

        void onEntryClick(int type);
    }

    /**
     * Turns the block config into row positions. typeOrder lists module codes in display order;
     * typeIndexes holds, at the same index, each module's first row or -1 when it has no rows;
     * itemCount is the total. Row counts for each module come from assignPositions.
     */
    private static class ItemLayoutConfig {
        /**
         * Order used when the bean has no block config: banner, entry, subject, detonation,
         * courses, lectures, news.
         */
        static Integer[] defaultOrder = {0, 1, 2, 6, 3, 4, 5};   // 最基本的排列顺序
        int bannerPosition = -1;
        int entryPosition = -1;
        int subjectPosition = -1;
        int detonationPosition = -1;
        /**
         * Positions of each course list's title row, in list order; that list's cells follow its
         * title.
         */
        List<Integer> coursePositions = new ArrayList<>();
        int lecturePosition = -1;
        int newsPosition = -1;

        List<Integer> typeIndexes = new ArrayList<>();
        List<Integer> typeOrder = new ArrayList<>();
        /**
         * Visible entry configs ordered by sort. When the block config is null this keeps its
         * previous contents, which are empty on the first build, so the entry row is then left
         * out.
         */
        List<HomeConfigBean.Config> modelConfigs = new ArrayList<>();
        int itemCount;

        private ItemLayoutConfig() {
        }

        public static ItemLayoutConfig create(IndexBean indexBean) {
            ItemLayoutConfig config = new ItemLayoutConfig();
            config.update(indexBean);
            return config;
        }

        /**
         * Walks the rendered modules in order, remembering the last one that starts at or before
         * position, and stops at the first that starts after it. With typeIndexes [0, 1, 2, 4, 6,
         * 14, 16], position 9 passes 6 and stops at 14, so the module at index 4 (courses, start
         * 6) resolves it; positions from 16 on fall through to the last module.
         */
        public int getItemType(int position) {
            int size = typeIndexes.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (typeIndexes.get(i) == -1) {
                    continue;
                }
                if (typeIndexes.get(i) > position) {
                    return resolveType(typeOrder.get(index), position, typeIndexes.get(index));
                } else {
                    index = i;
                }
            }
            return resolveType(typeOrder.get(index), position, typeIndexes.get(index));
        }

        /**
         * start is the module's first row, which is the title for every titled module except
         * courses; courses have one title per list, so coursePositions is checked instead.
         */
        private int resolveType(int type, int position, int start) {
            int itemType = 0;
            switch (type) {
                case 0:
                    itemType = VIEW_TYPE_BANNER;
                    break;
                case 1:
                    itemType = VIEW_TYPE_ENTRY;
                    break;
                case 2:
                    if (position == start) {
                        itemType = VIEW_TYPE_TITLE;
                    } else {
                        itemType = VIEW_TYPE_SUBJECT;
                    }
                    break;
                case 3:
                    if (coursePositions.contains(position)) {
                        itemType = VIEW_TYPE_TITLE;
                    } else {
                        itemType = VIEW_TYPE_COURSE;
                    }
                    break;
                case 4:
                    if (position == start) {
                        itemType = VIEW_TYPE_TITLE;
                    } else {
                        itemType = VIEW_TYPE_FACE_COURSE;
                    }
                    break;
                case 5:
                    if (position == start) {
                        itemType = VIEW_TYPE_TITLE;
                    } else {
                        itemType = VIEW_TYPE_NEWS;
                    }
                    break;
                case 6:
                    if (position == start) {
                        itemType = VIEW_TYPE_TITLE;
                    } else {
                        itemType = VIEW_TYPE_DETONATION;
                    }
                    break;
                default:
                    break;
            }
            return itemType;
        }

        /**
         * Recomputes order and positions from scratch. A module whose assignPositions call adds no
         * rows gets -1 in typeIndexes so lookups skip it. Example: banner, entries, three
         * subjects, detonations, course lists of 6 and 2, one lecture and 7 news in the default
         * order give starts 0, 1, 2, 4, 6, 14, 16 and 22 rows.
         */
        public void update(IndexBean indexBean) {
            HomeConfigBean configBean = indexBean.getHomeBlockConfig();
            // buildTypeOrder also refreshes modelConfigs, which assignPositions reads for the
            // entry module, so it must run before the loop.
            typeOrder = buildTypeOrder(configBean);
            typeIndexes.clear();
            coursePositions.clear();
            int currentIndex = 0;
            for (Integer type : typeOrder) {
                int pervIndex = currentIndex;
                currentIndex = assignPositions(type, currentIndex, indexBean);
                if (pervIndex == currentIndex) {        // 未挪动，说明该模块不渲染
                    typeIndexes.add(-1);                // 使用一个无效值表示元素未渲染
                    currentIndex = pervIndex;
                } else {
                    typeIndexes.add(pervIndex);     // 记录该模块的起始位置
                }
            }
            itemCount = currentIndex;
        }

        /**
         * Builds order by inserting each displayed module before the first one with a larger sort;
         * equal sorts keep call order. With banner sort 1, lectures sort 3 and news sort 2, the
         * result starts [0, 5, 4].
         */
        private List<Integer> buildTypeOrder(HomeConfigBean configBean) {
            List<Integer> order = null;
            if (configBean ==null){
                return Arrays.asList(defaultOrder);
            }
            // 按sort值插入排序，得到各模块的显示顺序
            order = new ArrayList<>();
            List<Integer> tempSort = new ArrayList<>();

            addTypeEntry(order, tempSort, configBean.getBannerList(), 0);
            addTypeEntry(order, tempSort, configBean.getFaceCourseList(), 4);
            addTypeEntry(order, tempSort, configBean.getNewsList(), 5);
            addTypeEntry(order, tempSort, configBean.getSubjectList(), 2);
            addTypeEntry(order, tempSort, configBean.getTodayCoursesList(), 3);
            addTypeEntry(order, tempSort, configBean.getTodayDetonationList(), 6);
            addTypeEntry(order, tempSort, configBean.getModelList(), 1);
            modelConfigs = buildModelConfigs(configBean.getModelList().getList());

            return order;
        }

        /**
         * Keeps only displayed entries, ordered by sort with the same insertion rule as
         * addTypeEntry.
         */
        private List<HomeConfigBean.Config> buildModelConfigs(HomeConfigBean.ModelList list) {
            List<HomeConfigBean.Config> configs = new ArrayList<>();
            if (list == null){
                return configs;
            }
            addModelConfig(configs, list.getBook());
            addModelConfig(configs, list.getDiscuss());
            addModelConfig(configs, list.getLibrary());
            addModelConfig(configs, list.getTeacher());
            return configs;
        }

        private void addModelConfig(List<HomeConfigBean.Config> configs, HomeConfigBean.Config config) {
            if (config.getDisplay() != 1) {
                return;
            }
            for (int j = 0; j < configs.size(); j++) {
                if (configs.get(j).getSort() > config.getSort()) {
                    configs.add(j, config);
                    return;
                }
            }
            configs.add(config);
        }

        /**
         * Only a display value of 1 adds a module; tempSort mirrors order with the sort values so
         * each insert can find its slot.
         */
        private void addTypeEntry(List<Integer> order, List<Integer> tempSort, HomeConfigBean.Config config, int type) {
            if (config.getDisplay() != 1) {
                return;
            }
            for (int j = 0; j < tempSort.size(); j++) {
                if (tempSort.get(j) > config.getSort()) {
                    tempSort.add(j, config.getSort());
                    order.add(j, type);
                    return;
                }
            }
            tempSort.add(config.getSort());
            order.add(type);
        }

        /**
         * Returns currentIndex plus the rows this module needs. The banner always takes one row;
         * entries take one when any model config is visible; subjects and detonations take a title
         * and one row; lectures a title plus at most two rows; news a title plus at most five rows
         * from the first news group.
         */
        private int assignPositions(int itemType, int currentIndex, IndexBean indexBean) {
            int newIndex = currentIndex;
            switch (itemType) {
                case 0:
                    bannerPosition = currentIndex;
                    newIndex++;
                    break;
                case 1:
                    // 是否应该显示
                    if (modelConfigs != null && modelConfigs.size()>0){
                        entryPosition = currentIndex;
                        newIndex++;
                    }
                    break;
                case 2:
                    // 是否应该显示
                    if (indexBean.getSubjectList() != null && indexBean.getSubjectList().size() > 0) {
                        subjectPosition = currentIndex;
                        newIndex += 2;
                    }
                    break;
                // Each course list gets a title plus at most four cells, and its title position
                // goes into coursePositions; a list with no courses still gets its title row.
                case 3:
                    coursePositions.clear();
                    List<IndexCourseListBean> courseLists = indexBean.getTodayCoursesList();
                    if (courseLists == null || courseLists.size() <= 0) {
                        break;
                    }
                    for (IndexCourseListBean courses : courseLists) {
                        List<IndexCourseBean> list= courses.getCourse_list();
                        int typeCount;
                        if (list == null) {
                            typeCount = 0;
                        }else {
                            typeCount = list.size() > 4 ? 4 : list.size();
                        }
                        coursePositions.add(newIndex);
                        newIndex += typeCount + 1;
                    }
                    break;
                case 4:
                    if (indexBean.getFaceCourseList() != null && indexBean.getFaceCourseList().size() > 0) {
                        lecturePosition = currentIndex;
                        int typeCount = indexBean.getFaceCourseList().size();
                        // One lecture adds 2 rows, two add 3, and five still add 3.
                        newIndex += typeCount > 2 ? 3 : typeCount + 1;
                    }
                    break;
                case 5:
                    if (indexBean.getNewsList() != null && indexBean.getNewsList().size() > 0) {
                        List<IndexNewsBean> newsList = indexBean.getNewsList().get(0).getCourse_list();
                        if (newsList != null && newsList.size() > 0) {
                            newsPosition = currentIndex;
                            int typeCount = newsList.size();
                            newIndex += (typeCount > 5 ? 5 : typeCount) + 1;
                        }
                    }
                    break;
                case 6:
                    if (indexBean.getTodayDetonationList() != null && indexBean.getTodayDetonationList().size() > 0) {
                        newIndex += 2;
                    }
                    break;
            }
            return newIndex;
        }

        /**
         * Start row of the lecture module, where its title sits; only called for lecture rows,
         * which exist only when that module was rendered.
         */
        public int getLectureStart() {
            return typeIndexes.get(typeOrder.indexOf(4));
        }

        public int getNewsStart() {
            return typeIndexes.get(typeOrder.indexOf(5));
        }

        public List<Integer> getCoursePositions() {
            return coursePositions;
        }

        /**
         * Given a title row, finds which module it heads: course titles through coursePositions,
         * others by matching a module start in typeIndexes. Only called for title rows, whose
         * positions are module starts or course titles; codes with no case fall to BANNER.
         */
        public int getViewTypeFor(int position) {
            int viewType = 0;
            if (coursePositions.contains(position)) {
                viewType = VIEW_TYPE_COURSE;
            } else {
                int orderType = typeOrder.get(typeIndexes.indexOf(position));
                switch (orderType) {
                    case 2:
                        viewType = VIEW_TYPE_SUBJECT;
                        break;
                    case 4:
                        viewType = VIEW_TYPE_FACE_COURSE;
                        break;
                    case 5:
                        viewType = VIEW_TYPE_NEWS;
                        break;
                    case 6:
                        viewType = VIEW_TYPE_DETONATION;
                        break;
                    default:
                        viewType = VIEW_TYPE_BANNER;
                        break;
                }
            }
            return viewType;
        }

        public List<HomeConfigBean.Config> getModelConfigs() {
            return modelConfigs;
        }
    }

    /**
     * Three fixed subject slots, each a layout with an image and a caption; subjectContainer wraps
     * them so an empty subject list can hide the whole row.
     */
    private static class SubjectViewHolder extends RecyclerView.ViewHolder {
        private TextView title1;
        private ImageView image1;
        private TextView title2;
        private ImageView image2;
        private TextView title3;
        private ImageView image3;
        private LinearLayout subjectContainer;
        private RelativeLayout layout1;
        private RelativeLayout layout2;
        private RelativeLayout layout3;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            title1 = (TextView) itemView.findViewById(R.id.subject1_txt);
            image1 = (ImageView) itemView.findViewById(R.id.subject1_img);
            title2 = (TextView) itemView.findViewById(R.id.subject2_txt);
            image2 = (ImageView) itemView.findViewById(R.id.subject2_img);
            title3 = (TextView) itemView.findViewById(R.id.subject3_txt);
            image3 = (ImageView) itemView.findViewById(R.id.subject3_img);
            subjectContainer = (LinearLayout) itemView.findViewById(R.id.ll_subject);
            layout1 = (RelativeLayout) itemView.findViewById(R.id.subject1_layout);
            layout2 = (RelativeLayout) itemView.findViewById(R.id.subject2_layout);
            layout3 = (RelativeLayout) itemView.findViewById(R.id.subject3_layout);
        }
    }
}
