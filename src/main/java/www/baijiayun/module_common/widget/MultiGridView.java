/*
 * Filter sheet that inflates merge_filter_grid, hosts the rows a FilterPanel builds in its filter
 * container, and wires the reset and confirm buttons to that panel. setFilterPanel must run before
 * either button is pressed, because both click handlers dereference filterPanel. The confirm
 * result is forwarded only when a listener has been set.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;

import java.util.List;

/**
 * Merges the grid filter layout, including the reset & confirm buttons.
 */

public class MultiGridView extends LinearLayout {
    private TextView resetText;
    private TextView confirmText;
    private LinearLayout filterContainer;
    private FilterPanel filterPanel;

    private OnConfirmListener confirmListener;

    public MultiGridView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor reaches initView through this one; the three-argument
     * constructor calls initView itself.
     */
    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // setOrientation runs before inflating so the merged children stack vertically in this
        // layout.
        inflate(context, R.layout.merge_filter_grid, this);
        this.filterContainer = (LinearLayout) findViewById(R.id.filter_linearlayout);
        this.resetText = (TextView) findViewById(R.id.reset_txt);
        this.confirmText = (TextView) findViewById(R.id.confirm_txt);

        this.resetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPanel.resetAll();
            }
        });
        this.confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(filterPanel.getSelectedIds());
                }
            }
        });
    }

    public MultiGridView setFilterPanel(FilterPanel filterPanel) {
        this.filterPanel = filterPanel;
        // Attaching rebuilds the container's children from the panel's groups. Both setters return
        // this so they can be chained.
        filterPanel.attachTo(filterContainer);
        return this;
    }

    public MultiGridView setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface OnConfirmListener {
        /**
         * nameSelectIds holds one list per filter group, in group order, each listing the ids
         * checked in that group.
         */
        void onConfirm(List<List<Integer>> nameSelectIds);
    }
}
