// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.Indicator): a row
// of tabs that an IndicatorViewPager keeps in step with its ViewPager.
package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item);

    /** The pages are between position and position + 1, positionOffset of the way. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** A tab was tapped. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Called for every tab as the selection moves; selectPercent 1 = selected, 0 = not. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Supplies the tab views. */
    abstract class IndicatorAdapter {
        private final DataSetObservable mObservable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }
    }
}
