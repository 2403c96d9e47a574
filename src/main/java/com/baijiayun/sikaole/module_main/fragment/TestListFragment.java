/*
 * Shows a subject's practice summary and the entry points to its question modes. onCreateViewLazy
 * reads classId, binds the views, registers click handling and requests statistics for the current
 * user and subject. onResumeLazy repeats the request when classId is set. SuccessData fills in the
 * figures, trend arrows and progress bar, and sets isMryt. onClick reads isMryt to decide whether
 * the daily question may start, and routes each entry to its screen through ARouter, passing
 * classId where the target takes it.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.utils.SharedPrefsUtil;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.TestListData;
import com.baijiayun.sikaole.module_main.mvp.contract.TestListContranct;
import com.baijiayun.sikaole.module_main.mvp.presenter.TestListPresenter;

/**
 * 科目详情
 */

public class TestListFragment extends MvpFragment<TestListPresenter> implements TestListContranct.TestListView{

    private  LinearLayout zjlx_ll,mryt_ll,lnzt_ll,mnks_ll,ztjl_ll,scj_ll,ctj_ll;
    private RelativeLayout znst_ll;
    private TextView zql_tv,zql_count_tv,count_tv,rightdo_tv,right_count_tv,mnks_do_tv,mr_zt_tv,tj_do_tv,zj_zql_tv,zj_jd_tv;
    private ImageView zql_img,doright_img;
    /**
     * Subject id taken from the arguments; it is passed to the presenter and to the question
     * screens.
     */
    private String classId;
    /**
     * Daily-question state: 0 until data arrives, 1 when id_do is "1", and 2 for any other value.
     */
    private int isMryt=0;
    private ProgressBar zj_jd_pro;

    /**
     * Stores classId under the "classId" key, which onCreateViewLazy reads back.
     */
    public static TestListFragment newInstance(String classId){
        TestListFragment fragment = new TestListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("classId",classId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected TestListPresenter onCreatePresenter() {
        return new TestListPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_testlive_layout);
        classId=getArguments().getString("classId");
        zql_tv=getViewById(R.id.zql_tv);
        rightdo_tv=getViewById(R.id.rightdo_tv);
        zql_img=getViewById(R.id.zql_img);
        doright_img=getViewById(R.id.rightdo_img);
        count_tv=getViewById(R.id.count_tv);
        right_count_tv=getViewById(R.id.right_count_tv);
        right_count_tv=getViewById(R.id.right_count_tv);
        zql_count_tv=getViewById(R.id.zql_count_tv);
        znst_ll=getViewById(R.id.znst_ll);
        zj_jd_pro=getViewById(R.id.zj_jd_pro);
        zjlx_ll=getViewById(R.id.zjlx_ll);
        mryt_ll=getViewById(R.id.mryt_ll);
        lnzt_ll=getViewById(R.id.lnzt_ll);
        mnks_ll=getViewById(R.id.mnks_ll);
        ztjl_ll=getViewById(R.id.ztjl_ll);
        scj_ll=getViewById(R.id.scj_ll);
        ctj_ll=getViewById(R.id.ctj_ll);
        mnks_do_tv=getViewById(R.id.mnks_do_tv);
        tj_do_tv=getViewById(R.id.tj_do_tv);
        mr_zt_tv=getViewById(R.id.mr_zt_tv);
        zj_zql_tv=getViewById(R.id.zj_zql_tv);
        zj_jd_tv=getViewById(R.id.zj_jd_tv);
        // Must run after the lookups above, since it sets listeners on those views; each of them
        // calls this fragment's onClick.
        registerListener();
        // Uses the logged-in user's uid from AppUserInfoHelper together with classId.
        mPresenter.getTestListData(AppUserInfoHelper.getInstance().getUserInfo().getUid(),classId);
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        znst_ll.setOnClickListener(this);
        zjlx_ll.setOnClickListener(this);
        mryt_ll.setOnClickListener(this);
        lnzt_ll.setOnClickListener(this);
        mnks_ll.setOnClickListener(this);
        ztjl_ll.setOnClickListener(this);
        scj_ll.setOnClickListener(this);
        ctj_ll.setOnClickListener(this);
    }

    @Override
    public void SuccessData(TestListData testListData) {
        zql_tv.setText(testListData.getSup_correct()+"%");
        zql_count_tv.setText(testListData.getCorrect()+"%");
        // The change value is parsed as an int. Above 0 shows the up arrow and 0 or below shows
        // the down arrow, so "3" shows up and "-2" shows down; a non-numeric string throws
        // NumberFormatException.
        if (Integer.parseInt(testListData.getSup_correct())>0){
            zql_img.setImageResource(R.drawable.public_test_up);
        }else {
            zql_img.setImageResource(R.drawable.public_test_down);
        }
        // Counts are shown with the 道 unit appended.
        right_count_tv.setText(testListData.getRight_count()+"道");
        rightdo_tv.setText(testListData.getSup_right()+"道");
        if (Integer.parseInt(testListData.getSup_right())>0){
            doright_img.setImageResource(R.drawable.public_test_up);
        }else {
            doright_img.setImageResource(R.drawable.public_test_down);
        }
        count_tv.setText(testListData.getQuestion_count()+"道");
        mnks_do_tv.setText(testListData.getLnzt());
        tj_do_tv.setText(testListData.getMnks());
        mr_zt_tv.setText(testListData.getKeep());
        zj_zql_tv.setText(testListData.getAccuracy());
        zj_jd_tv.setText("做题进度"+testListData.getDo_ques()+"/"+testListData.getQuestion_count());
        Log.e("每日一题",testListData.getId_do()+"---");
        // equals is called on id_do, so a null value throws NullPointerException. "1" makes the
        // daily-question entry show a toast instead of starting.
        isMryt= testListData.getId_do().equals("1") ?1:2;

        // Both values are parsed as ints. With 200 questions and 50 done, the bar is a quarter
        // full and the label above reads 做题进度50/200.
        zj_jd_pro.setMax(Integer.parseInt(testListData.getQuestion_count()));
        zj_jd_pro.setProgress(Integer.parseInt(testListData.getDo_ques()));
    }

    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.znst_ll){//智能刷题
            // The stored "again" flag, false by default, chooses between starting smart practice
            // directly and opening the screen before it. Both routes pass testType 1.
            if (SharedPrefsUtil.getValue(getActivity(),"again","again",false)){//是否跳过选择直接开始智能刷题
                ARouter.getInstance().build("/dotesting/test").withString("classId",classId).withInt("testType",1).withString("testTypeName","快速智能刷题").navigation();
            }else {//非直接刷题
                ARouter.getInstance().build("/dotesting/againtest").withString("classId",classId).withInt("testType",1).withString("testTypeName","快速智能刷题").navigation();
            }

        }else if (v.getId() == R.id.zjlx_ll){//章节练习
            ARouter.getInstance().build("/test/section").navigation();
        }else if (v.getId() == R.id.mryt_ll){//每日一题
            // 0 means the statistics have not arrived yet, so the tap is ignored.
            if (isMryt==0){
                return;
            }else if (isMryt==1){
                showToastMsg("今天您已做过了，请明天再来！");
            }else {
                // Starts the daily question for this subject as testType 4.
                ARouter.getInstance().build("/dotesting/test").withString("classId",classId).withInt("testType",4).withString("testTypeName","每日一练").navigation();

            }

        }else if (v.getId() == R.id.lnzt_ll){//历年真题
            // Past papers and mock exams share the practice screen and are told apart by type "1"
            // and "2".
            ARouter.getInstance().build("/test/practice").withString("type","1").navigation();
        }else if (v.getId() == R.id.mnks_ll){//模拟考试
            ARouter.getInstance().build("/test/practice").withString("type","2").navigation();
        }else if (v.getId() == R.id.ztjl_ll){//做题记录
            ARouter.getInstance().build("/test/testrecord").navigation();
        }else if (v.getId() == R.id.scj_ll){//收藏集
            ARouter.getInstance().build("/test/mysavetest").navigation();
        }else if (v.getId() == R.id.ctj_ll){//错题集
            ARouter.getInstance().build("/test/errormain").navigation();
        }



    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Skips the refresh when classId is null or empty.
        if (classId!=null && !classId.equals("")){
            mPresenter.getTestListData(AppUserInfoHelper.getInstance().getUserInfo().getUid(),classId);
        }
    }


}
