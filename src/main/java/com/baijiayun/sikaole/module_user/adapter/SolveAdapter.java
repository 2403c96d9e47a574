/*
 * ListView adapter that merges two lists, unsolved questions and solved answers, into one
 * interleaved sequence with two view types. While both lists still have items, positions
 * alternate: even positions are unsolved entries and odd positions are solved ones. After the
 * shorter list runs out, the rest of the longer list follows. getItemViewType and itemIndex
 * together map a position to a list and an index. getView then inflates or reuses the matching row
 * layout. A null list counts as empty in the sizes.
 */
package com.baijiayun.sikaole.module_user.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.SolveBean;
import com.baijiayun.sikaole.module_user.bean.UnSolveBean;
import com.baijiayun.sikaole.module_user.fragment.UnSolveFragment;

import java.util.ArrayList;

public class SolveAdapter extends BaseAdapter {
    /**
     * The type values are 0 and 1 so they stay below getViewTypeCount, which ListView requires for
     * recycling by type.
     */
    private static final int TYPE_UNSOLVE = 1;
    private static final int TYPE_SOLVE = 0;
    private Fragment fragment;
    private ArrayList<SolveBean> solveList;
    private ArrayList<UnSolveBean> unSolvelist;

    public SolveAdapter(Fragment fragment, ArrayList<SolveBean> solveLists, ArrayList<UnSolveBean> unSolvelistData) {
        this.fragment = fragment;
        this.solveList = solveLists;
        this.unSolvelist = unSolvelistData;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 solved and 5 unsolved make 3 pairs. Positions 0 to 5 alternate, with 0
        // unsolved, 1 solved and so on, and positions 6 and 7 take the remaining unsolved items.
        int pairs = Math.min(solveSize(), unSolveSize());
        if (position < pairs * 2) {
            return position % 2 == 1 ? TYPE_SOLVE : TYPE_UNSOLVE;
        } else {
            // Past the pairs only the longer list has items left. With equal sizes no position
            // falls past the pairs.
            return unSolveSize() > solveSize() ? TYPE_UNSOLVE : TYPE_SOLVE;
        }

    }

    private int solveSize() {
        return this.solveList == null ? 0 : this.solveList.size();
    }

    private int unSolveSize() {
        return this.unSolvelist == null ? 0 : this.unSolvelist.size();
    }

    private int itemIndex(int position) {
        int pairs = Math.min(solveSize(), unSolveSize());
        // Within the pairs both lists advance once per pair, so positions 4 and 5 both use index
        // 2. Past the pairs the index is position minus pairs. With 3 pairs and 5 unsolved,
        // position 6 gives 3 and position 7 gives 4, the last two unsolved items.
        return position < pairs * 2 ? position / 2 : position - pairs;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Null lists count as empty. For example, a null solved list with 4 unsolved entries gives
        // 4.
        if (this.solveList == null && this.unSolvelist != null) {
            return this.unSolvelist.size();
        } else {
            if (this.solveList != null && this.unSolvelist != null) {
                return this.solveList.size() + this.unSolvelist.size();
            }
            return this.solveList != null ? this.solveList.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // getView reads rows straight from the two lists, so no item object is returned here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        UnSolveViewHolder unSolveVholder = null;
        SolveViewHolder solverViewHoler = null;
        int type = getItemViewType(position);
        if (type == TYPE_UNSOLVE) {
            // ListView only offers a convertView of the same view type, so the tag cast below
            // always matches this holder class.
            if (convertView == null) {
                unSolveVholder = new UnSolveViewHolder();
                convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.user_item_fragment_unsolve, null);
                unSolveVholder.dataTxt = (TextView) convertView.findViewById(R.id.unsolve_tv_data);
                unSolveVholder.testTxt = (TextView) convertView.findViewById(R.id.unsolve_tv_test);
                unSolveVholder.questionTxt = (TextView) convertView.findViewById(R.id.unsolve_tv_question);
                unSolveVholder.courseTxt = (TextView) convertView.findViewById(R.id.unsolve_tv_course);
                unSolveVholder.fxkoalaTxt = (TextView) convertView.findViewById(R.id.unsolve_tv_fxkoala);
                unSolveVholder.lineView = convertView.findViewById(R.id.view_line);
                convertView.setTag(unSolveVholder);
            } else {
                unSolveVholder = (UnSolveViewHolder) convertView.getTag();
            }
            // This is an exact class comparison, so the divider is hidden only for UnSolveFragment
            // itself and not for its subclasses. The fragment is fixed for the adapter's lifetime,
            // so a hidden divider never needs to be made visible again.
            if (this.fragment.getClass() == UnSolveFragment.class) {
                unSolveVholder.lineView.setVisibility(View.GONE);
            }
            unSolveVholder.dataTxt.setText(this.unSolvelist.get(itemIndex(position)).getData());
            unSolveVholder.questionTxt.setText(this.unSolvelist.get(itemIndex(position)).getQuestion());
            unSolveVholder.courseTxt.setText(this.unSolvelist.get(itemIndex(position)).getCourse());
            unSolveVholder.fxkoalaTxt.setText(this.unSolvelist.get(itemIndex(position)).getFxkoala());
        }
        // Solved rows use the solved list with the same itemIndex mapping as unsolved rows. The
        // type check guarantees the solved list has an entry at that index.
        if (type == TYPE_SOLVE) {
            if (convertView == null) {
                solverViewHoler = new SolveViewHolder();
                convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.user_item_fragment_solve, null);
                solverViewHoler.iconImg = (ImageView) convertView.findViewById(R.id.solve_iv_icon);
                solverViewHoler.nameTxt = (TextView) convertView.findViewById(R.id.solve_tv_name);
                solverViewHoler.dateTxt = (TextView) convertView.findViewById(R.id.solve_tv_date);
                solverViewHoler.answerTxt = (TextView) convertView.findViewById(R.id.solve_tv_answer);
                convertView.setTag(solverViewHoler);
            } else {
                solverViewHoler = (SolveViewHolder) convertView.getTag();
            }
            solverViewHoler.nameTxt.setText(this.solveList.get(itemIndex(position)).getTeacherName());
            solverViewHoler.dateTxt.setText(this.solveList.get(itemIndex(position)).getDate());
            solverViewHoler.answerTxt.setText(this.solveList.get(itemIndex(position)).getContent());
        }
        return convertView;
    }

    class UnSolveViewHolder {
        TextView courseTxt;
        TextView dataTxt;
        TextView fxkoalaTxt;
        View lineView;
        TextView questionTxt;
        TextView testTxt;

        UnSolveViewHolder() {
        }
    }

    class SolveViewHolder {
        TextView answerTxt;
        TextView dateTxt;
        ImageView iconImg;
        TextView nameTxt;

        SolveViewHolder() {
        }
    }
}
