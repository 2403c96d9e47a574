/*
 * Builds a fixed list view of unanswered questions from three entries created in place, shown
 * through the same SolveAdapter and layout as SolveFragment.
 */
package com.baijiayun.sikaole.module_user.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.baijiayun.basic.fragment.LazyFragment;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.adapter.SolveAdapter;
import com.baijiayun.sikaole.module_user.bean.UnSolveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 未解决问题
 */
public class UnSolveFragment extends LazyFragment {



    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.user_item_list);
        ListView listView = (ListView) getViewById(R.id.public_list);
        // Setting a null divider removes the lines between rows.
        listView.setDivider(null);
        ArrayList<UnSolveBean> list = new ArrayList<>();
        list.add(new UnSolveBean("提问时间: 2018-06-05 09:08", "悟空坐车买书回旅馆,悟空坐车买书回旅馆", "消防安全技术实务", "考点:特殊贵重设备用房装修防火要求"));
        list.add(new UnSolveBean("提问时间: 2018-06-05 09:08", "悟空坐车买书回旅馆,悟空坐车买书回旅馆", "消防安全技术实务", "考点:特殊贵重设备用房装修防火要求"));
        list.add(new UnSolveBean("提问时间: 2018-06-05 09:08", "悟空坐车买书回旅馆,悟空坐车买书回旅馆", "消防安全技术实务", "考点:特殊贵重设备用房装修防火要求"));
        // Passes null where SolveFragment passes its reply list, so the adapter gets question
        // entries only and must accept a null first list.
        listView.setAdapter(new SolveAdapter(this, null, list));
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }
}
