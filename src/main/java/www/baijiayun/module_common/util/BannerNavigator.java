/*
 * Turns a banner tap into navigation. For link_style 1 the banner's link opens in an in-app web
 * view. For link_style 2, ARouter opens a detail screen chosen by link_type, with link carrying
 * the target id. Other styles, other link types and style 1 with an empty link do nothing.
 */
package www.baijiayun.module_common.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.thefinestartist.finestwebview.FinestWebView;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.bean.BannerBean;

public class BannerNavigator {
    public static void handleBannerClick(BannerBean itemBean, Context context){
        if (itemBean.getLink_style()==1){
            if (!StringUtils.isEmpty(itemBean.getLink())){
                // Opens the link with JavaScript on, the title taken from the loaded page, and the
                // URL hidden.
                new FinestWebView.Builder(context)
                        .titleDefault("正在加载...")
                        .updateTitleFromHtml(true)
                        .toolbarScrollFlags(5)
                        .iconDefaultColorRes(R.color.white)
                        .showIconMenu(false)
                        .titleSizeRes(R.dimen.title2)
                        .webViewJavaScriptEnabled(true)
                        .progressBarHeight(DensityUtil.dp2px(3.0f))
                        .progressBarColorRes(R.color.white)
                        .titleColorRes(R.color.white)
                        .toolbarColorRes(R.color.main_bg)
                        .statusBarColorRes(R.color.main_bg)
                        .backPressToClose(false)
                        .setCustomAnimations(R.anim.slide_right_in,R.anim.slide_left_out,R.anim.slide_left_in,R.anim.slide_right_out)
                        .showUrl(false)
                        .show(itemBean.getLink());
            }
        }else if (itemBean.getLink_style()==2){
            switch (itemBean.getLink_type()){
                // Types 1, 7 and 9 all open the course screen and pass link unchanged as a string
                // id.
                case 1:
                case 7:
                case 9:
                    (ARouter.getInstance().build("/course/info")).withString("course_id", itemBean.getLink()).navigation();
                    break;
                // Types 10 and 11 parse link as an int, so a non-numeric link throws
                // NumberFormatException here.
                case 10://图书详情
                    (ARouter.getInstance().build("/books/detail")).withInt("extra_id", Integer.parseInt(itemBean.getLink())).navigation();
                    break;
                case 11://资料库详情
                    (ARouter.getInstance().build("/library/detail")).withInt("extra_library_id", Integer.parseInt(itemBean.getLink())).navigation();
                    break;
            }

        }
    }
}
