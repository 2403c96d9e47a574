/*
 * Home screen of the app: it builds four tab fragments behind a BottomBarView, picks the starting
 * tab from the tabPosition extra, and reacts to RxBus login and message events. Taps on the course
 * and learn tabs are intercepted so that users who are not logged in are sent to the login route.
 * The MainPresenter fetches notice and app config data. A second back press within two seconds
 * ends the process, and activity results are routed to the user or learn fragment by request code.
 */
package com.baijiayun.sikaole.module_main.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.fragment.BaseFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.interfaces.IViewDelegate;
import com.baijiayun.basic.utils.ClassUtils;
import com.baijiayun.basic.utils.NotificationsUtils;
import com.baijiayun.basic.utils.StatusBarUtil;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.BottomBarView;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.basic.widget.jptabbar.OnTabSelectListener;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.fragment.CourseMainFragment;
import com.baijiayun.sikaole.module_main.fragment.MainFragment;
import com.baijiayun.sikaole.module_main.fragment.MyLearnFragment;
import com.baijiayun.sikaole.module_main.fragment.UserMainFragment;
import com.baijiayun.sikaole.module_main.mvp.contract.MainContract;
import com.baijiayun.sikaole.module_main.mvp.presenter.MainPresenter;

import www.baijiayun.module_common.util.AppUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
@Route(path = "/main/mainlayout")
public class MainActivity extends BaseActivity implements MainContract.IMainView {

    //主界面
    private BottomBarView bottomBarView;
    //所有页面
    private List<BaseFragment> fragments;

    private MainContract.IMainPresenter mPresenter;

    private UserMainFragment userMainFragment; //我的fragment

    /**
     * Tab to show, read from the tabPosition intent extra; it is -1 when the extra is absent.
     */
    private int tabPosition = 0; //主界面需要显示的主页

    /**
     * These positions are indices into fragments, so they hold only while initView adds the
     * fragments in the order home, course, learn, user.
     */
    public final static int POSITION_COURSE = 1;

    public final static int POSITION_LEARN = 2;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("sometimes it back to main ,so I want to know the intent where from "+(intent.getComponent()==null?null:intent.getComponent().getClassName()));
        // On a reused instance the tab switch happens only when the new intent carries
        // tabPosition; without it the value becomes -1 and the current tab stays.
        tabPosition =  intent.getIntExtra("tabPosition", -1);
        if(tabPosition != -1){
            switchFragment(tabPosition, null);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this);
        // The presenter must exist before processLogic, which calls getNoticeInfo and
        // getAppConfigInfo on it, and before any RxMessageBean event arrives.
        mPresenter = new MainPresenter(this);
        // Read before setContentView and initView, since initView passes it to bindFragment as the
        // starting tab.
        tabPosition = getIntent().getIntExtra("tabPosition", -1);
        setContentView(R.layout.main_main_layout);
        initView(savedInstanceState);
        registerListener();

        RxBus.getInstanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                // A login event of type 777 wipes stored user info, closes all activities through
                // AppAllExit and then opens the login route; other login types are ignored.
                if (rxLoginBean.getLoginType() == 777) {
                    AppUserInfoHelper.getInstance().clearAllInfo(); //清理就所有信息
                    AppAllExit();
                    ARouter.getInstance()
                            .build("/public/LoginActivity")
                            .navigation();
                }
            }


        });

        //消息红点
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                // Only message type 3302 triggers a fresh notice request, which is how the message
                // red dot gets updated.
                if (rxMessageBean.getMessageType() == 3302) {
                    mPresenter.getNoticeInfo();
                }
            }
        });

        processLogic(savedInstanceState);
        AppUpdater.startUpdateCheck();
        // When notifications are disabled, a dialog is prepared whose positive button opens this
        // app's system details page and then dismisses the dialog.
        final boolean isOpened = NotificationsUtils.isNotificationEnabled(this);
        Logger.d("\u901a\u77e5\u6743\u9650" + isOpened + "-----");
        if (!isOpened) {
            final CommonMDDialog  dialog = BJYDialogFactory.buildMDDialog(MainActivity.this);
            dialog.setTitleTxt("\u6743\u9650\u63d0\u9192")
                    .setContentTxt("\u60a8\u5f53\u524d\u624b\u673a\u6ca1\u6709\u5141\u8bb8\u901a\u77e5\u63d0\u9192\uff0c\u8bf7\u5728\u901a\u77e5\u7ba1\u7406\u4e2d\u5141\u8bb8\u901a\u77e5\u5e76\u5728\u5c4f\u5e55\u9876\u90e8\u663e\u793a\uff0c\u5426\u5219\u5c06\u65e0\u6cd5\u6b63\u5e38\u6536\u5230\u63a8\u9001\u6d88\u606f")
                    .setNegativeTxt("\u4e0d\u8bbe\u7f6e")
                    .setPositiveTxt("\u8bbe\u7f6e")
                    .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                        @Override
                        public void positiveClick() {
                            getAppDetailSettingIntent(MainActivity.this);
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }


    /**
     * Builds an intent to this app's details page in system settings; FLAG_ACTIVITY_NEW_TASK puts
     * the settings screen in its own task.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up use the APPLICATION_DETAILS_SETTINGS action with a package URI; older
        // versions target the settings app's InstalledAppDetails component directly and pass the
        // package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化bottom 区域
        bottomBarView = getViewById(R.id.main_main_btv);
        // The add order fixes each tab's index, which POSITION_COURSE, POSITION_LEARN and
        // onActivityResult rely on; userMainFragment is also kept in a field so results can be
        // forwarded to it.
        fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new CourseMainFragment());

        fragments.add(new MyLearnFragment());
        userMainFragment = new UserMainFragment();
        fragments.add(userMainFragment);
        // Icons, titles and fragments are given in the same four-tab order; bindFragment receives
        // tabPosition, which is -1 when no extra was passed.
        bottomBarView.setBottomNoIcon(R.drawable.public_home_no, R.drawable.public_course_no, R.drawable.public_learn_no, R.drawable.public_user_no)
                .setBottomSelectIcon(R.drawable.public_home_yes, R.drawable.public_course_yes, R.drawable.public_learn_yes, R.drawable.public_user_yes)
                .setBottomTextSelectColor(R.color.main_bg)
                .setBottomTextNoColor(R.color.black)
                .setBottomTitles("\u9996\u9875", "\u8bfe\u7a0b", "\u5b66\u4e60", "\u4e2a\u4eba")
                .setFragments(fragments).bindFragment(getSupportFragmentManager(), tabPosition);
    }

    @Override
    protected void registerListener() {
        bottomBarView.setBottomLister(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                Log.e("index", index + "----");
            }

            @Override
            public boolean onInterruptSelect(int index) {
                Log.e("index", index + "---");
                //如果没有登录并且index为1 或则2 直接跳到登录页面
                if ((index == POSITION_COURSE || index == POSITION_LEARN) && AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    ARouter.getInstance()
                            .build("/public/LoginActivity")
                            .withBoolean("isAgainLogin", true)
                            .navigation();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //处理消息红点
        if (AppUserInfoHelper.getInstance().getUserInfo() != null) {
            mPresenter.getNoticeInfo();
        }
        mPresenter.getAppConfigInfo();
    }


    private BaseFragment getCourseFragment(int position) { //获取课程界面
        List<IViewDelegate> roomImpList
                = ClassUtils.getObjectsWithInterface(this, IViewDelegate.class, "com.baijiayun.zywx.module_course");
        if (roomImpList != null && !roomImpList.isEmpty()) {
            return roomImpList.get(position).getFragment("");
        }
        return null;
    }

    private BaseFragment getTestFragment() { // 获取考试界面
        List<IViewDelegate> roomImpList
                = ClassUtils.getObjectsWithInterface(this, IViewDelegate.class, "com.baijiayun.www.module_testing");
        if (roomImpList != null && !roomImpList.isEmpty()) {
            return roomImpList.get(0).getFragment("");
        }
        return null;
    }

    private BaseFragment getUserFragment() { //获取个人界面
        List<IViewDelegate> roomImpList
                = ClassUtils.getObjectsWithInterface(this, IViewDelegate.class, "com.baijiayun.zywx.module_usering");
        if (roomImpList != null && !roomImpList.isEmpty()) {
            return roomImpList.get(0).getFragment("");
        }
        return null;
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    //双击返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with exitTime 0 shows the hint and stores 10000; a
            // second press at 11500 ms is 1500 ms later, so the activity finishes and the process
            // exits, while a press at 12500 ms would show the hint again. The key is consumed
            // either way.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean isAllImage() {
        return true;
    }

    /**
     * Delegates to the bottom bar; onNewIntent calls it with a null bundle.
     */
    public void switchFragment(int position,Bundle bundle){
        bottomBarView.switchFragment(position,bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled: request code 11 is forwarded to the user fragment,
        // and request code 21 refreshes the learn tab.
        if (resultCode == RESULT_OK){
            if (requestCode == 11){
                userMainFragment.onActivityResult(requestCode,resultCode,data);
            }else if (requestCode == 21){
                // The cast depends on index 2 holding the MyLearnFragment added in initView.
                MyLearnFragment learnFragment = (MyLearnFragment) fragments.get(POSITION_LEARN);
                learnFragment.refresh();
            }
        }
    }

    @Override
    public boolean useDefaultImmersive() {
        return false;
    }
}
