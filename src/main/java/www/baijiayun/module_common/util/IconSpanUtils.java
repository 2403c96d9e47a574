/*
 * Builds TextView text that shows small icons in front of a name. The flags select drawable ids,
 * and each id becomes a PaddedImageSpan over one placeholder character.
 */
package www.baijiayun.module_common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.widget.PaddedImageSpan;

public class IconSpanUtils {
    /**
     * The group icon comes before the coupon icon, and a flag counts only when it equals 1.
     */
    public static ArrayList<Integer> getIconResIds(int flag_coupon,int flag_second_kill){
        ArrayList<Integer> list=new ArrayList<>();
        if (flag_second_kill==1){
            list.add(R.drawable.common_group_icon);
        }
        if (flag_coupon==1){
            list.add(R.drawable.common_coupon_icon);
        }
        return list;
    }
    public static SpannableStringBuilder buildIconSpannable(Context context,String name,ArrayList<Integer>list){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // one placeholder character per icon, replaced by the icon span below
        for (int i=0;i<list.size();i++){
            ssb.append("c");
        }
        ssb.append(name);
        for (int i=0;i<list.size();i++){
            PaddedImageSpan iconSpan=new PaddedImageSpan(context,list.get(i),0);
            iconSpan.setEndPadding(5);
            iconSpan.setCenterVertically(true);
            // Span i covers only placeholder i, because the placeholders fill indices 0 to n-1
            // ahead of the name.
            ssb.setSpan(iconSpan,i,i+1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }
    public static void setTextWithIcons(Context context,String name,int flag_second_kill,int flag_coupon,TextView tv){
        // setTextWithIcons takes second-kill before coupon, while getIconResIds takes them in the
        // reverse order, so the arguments are swapped here.
        tv.setText(buildIconSpannable(context,name,getIconResIds(flag_coupon,flag_second_kill)), TextView.BufferType.SPANNABLE);
    }
}
