/*
 * Builds a fixed list view of answered questions. Two reply entries and two question entries are
 * created in place and handed to SolveAdapter, with no request or presenter involved.
 */
package com.baijiayun.sikaole.module_user.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.baijiayun.basic.fragment.LazyFragment;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.adapter.SolveAdapter;
import com.baijiayun.sikaole.module_user.bean.SolveBean;
import com.baijiayun.sikaole.module_user.bean.UnSolveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已解决问题
 */
public class SolveFragment extends LazyFragment {


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.user_item_list);

        ListView listView = (ListView) getViewById(R.id.public_list);
        // Passing null removes the ListView's row dividers.
        listView.setDivider(null);
        //老师最新回复
        ArrayList<SolveBean> list1 = new ArrayList<>();
        list1.add(new SolveBean("", "王老师", "回答于: 2018-05-01 13:57", "学员您好:要多看多学多听要多看多学多听要多看多学多听要多看多学多听"));
        list1.add(new SolveBean("", "王老师", "回答于: 2018-05-01 13:57", "学员您好:要多看多学多听要多看多学多听要多看多学多听要多看多学多听"));
        //已解决的问题
        ArrayList<UnSolveBean> list = new ArrayList<>();
        list.add(new UnSolveBean("提问时间: 2018-06-05 09:08", "悟空坐车买书回旅馆,悟空坐车买书回旅馆", "消防安全技术实务", "考点:特殊贵重设备用房装修防火要求"));
        list.add(new UnSolveBean("提问时间: 2018-06-05 09:08", "悟空坐车买书回旅馆,悟空坐车买书回旅馆", "消防安全技术实务", "考点:特殊贵重设备用房装修防火要求"));
        // SolveAdapter receives the reply list first and the question list second; UnSolveFragment
        // passes null in the first slot.
        listView.setAdapter(new SolveAdapter(this, list1, list));
    }

    /**
     * Returns false, the same as the other fragments in this module.
     */
    @Override
    public boolean isLazyFragment() {
        return false;
    }
}
