/*
 * Opens MyQuestionActivity directly by intent, with no login or route, and checks its first texts.
 * It then switches to the second tab through the indicator and counts each fragment's rows. The
 * list helper finds a fragment of the given class among the activity's support fragments and
 * returns its public_list. It fails the test when no fragment of that class exists.
 */
package com.baijiayun.sikaole.module_user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_user.activity.MyQuestionActivity;
import com.baijiayun.sikaole.module_user.fragment.SolveFragment;
import com.baijiayun.sikaole.module_user.fragment.UnSolveFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.baijiayun.sikaole.module_user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MyQuestionActivity: the answered and unanswered tabs with their (built-in) questions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyQuestionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void answeredAndUnansweredTabs() throws Exception {
        Activity questions = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class));
        assertTrue(screen(questions).containsAll(java.util.Arrays.asList("我的回答", "已解答", "未解答")));
        assertTrue(shows(questions, "王老师"));
        assertTrue(shows(questions, "消防安全技术实务"));

        ViewPager pager = questions.findViewById(R.id.mvp_viewpager);
        ScrollIndicatorView tabs = questions.findViewById(R.id.si_indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tab click moves the pager; settling lets the page change and the second fragment's
        // list load before they are read.
        AppHost.settle();
        assertEquals(1, pager.getCurrentItem());
        // Both fragments must have made their views by now: four answered rows and three
        // unanswered.
        assertEquals(4, list(questions, SolveFragment.class).getAdapter().getCount());
        assertEquals(3, list(questions, UnSolveFragment.class).getAdapter().getCount());
        assertTrue(shows(questions, "悟空坐车买书回旅馆,悟空坐车买书回旅馆"));
    }

    private static ListView list(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // getView is only non-null once the fragment has made its view, which is why the
                // lookup comes after settling.
                return f.getView().findViewById(R.id.public_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
