/*
 * Builds filter rows from a list of ItemGroup objects: each group becomes a title row followed by
 * a four-column grid of checkable options, added in order to a LinearLayout. Every grid gets its
 * own OptionAdapter, kept in optionAdapters in group order, so the reset, selection and
 * id-collection methods address groups by that index. attachTo must run before those methods,
 * because the adapter list is filled only while rows are built.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.UIUtil;
import com.baijiayun.logger.log.Logger;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.bean.Item;
import www.baijiayun.module_common.bean.ItemGroup;
import www.baijiayun.module_common.bean.ValueHolder;

/**
 * This class will generate a list of Views from given Group Objects.
 */

public class FilterPanel {

    private List<OptionAdapter> optionAdapters = new ArrayList<>();
    private List<ItemGroup> groups;
    private Context context;

    public FilterPanel(Context context, ArrayList<ItemGroup> groups) {
        this.groups = groups;
        this.context = context;
    }

    public int getCount2() {
        // Each group takes two rows, title then grid, so 3 groups give 6 rows; null groups give 0.
        return groups == null ? 0 : groups.size() * 2;
    }

    public View getView2(final int position, View convertView) {
        View baseView = convertView;
        // A new view is built only when none is passed in. populate always passes null, so every
        // row is built fresh.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                baseView = View.inflate(context, R.layout.main_item_list_filter_title, null);
            } else {
                baseView = new GridView(context) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        /**
                         * GridView不onMeasure 需要重写onMeasure 让它显示完全
                         */
                        int expandSpec = MeasureSpec.makeMeasureSpec(
                                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                        // The grid is measured with an AT_MOST height near the largest size a
                        // measure spec can carry, so it lays out all its rows instead of scrolling
                        // inside the linear layout.
                        super.onMeasure(widthMeasureSpec, expandSpec + 50);
                    }
                };
                ((GridView) baseView).setNumColumns(4);
                OptionAdapter optionAdapter = new OptionAdapter(context);
                // Each adapter is recorded as its grid is built, so its list index equals its
                // group index.
                optionAdapters.add(optionAdapter);
                ((GridView) baseView).setAdapter(optionAdapter);
                ((GridView) baseView).setHorizontalSpacing(UIUtil.dp(context, 12));
                ((GridView) baseView).setVerticalSpacing(UIUtil.dp(context, 18));
                baseView.setPadding(UIUtil.dp(context, 10), 0, UIUtil.dp(context, 10), UIUtil.dp(context, 15));
            }
        }

        // Even positions are titles and odd ones are grids. Both read group position / 2, so
        // position 5 shows the options of group 2.
        if (getItemViewType(position) == 0) {
            ((TextView) baseView).setText(groups.get(position / 2).getName());
        } else {
            ((OptionAdapter) ((GridView) baseView).getAdapter()).setItems(groups.get(position / 2).getItems());
        }


        return baseView;
    }


    public int getItemViewType(int position) {
        return position % 2;
    }

    public void resetAll() {
        for (OptionAdapter adp : optionAdapters) {
            adp.clearSelection();
        }
    }

    public void attachTo(LinearLayout container) {
        populate(container);
    }

    private void populate(LinearLayout layout) {
        // Old rows and adapters are cleared only when there are new groups; with none, the
        // container and adapter list stay as they were.
        if (getCount2() > 0) {
            layout.removeAllViews();
            optionAdapters.clear();
        }
        for (int i = 0; i < getCount2(); i++) {
            layout.addView(getView2(i, null));
        }
    }

    public List<List<Integer>> getSelectedIds() {
        List<List<Integer>> nameSelectIds = new ArrayList<>();
        for (OptionAdapter adp : optionAdapters) {
            // Every adapter adds one list even when nothing is checked, so the result size always
            // equals the number of grids.
            nameSelectIds.add(adp.getSelectedIds());
        }
        return nameSelectIds;
    }

    public void selectId(int id) {
        // Selection is confined to the first group. Every later group is cleared, starting from
        // index 1, and the first group is set to just the item with this id. At least one group
        // must have been built.
        for (int i = 1; i < optionAdapters.size(); i++) {
            optionAdapters.get(i).clearSelection();
        }
        optionAdapters.get(0).selectById(id);
    }


    /**
     * An Adapter for generating Option GridView.
     */
    public static final class OptionAdapter extends BaseAdapter {
        private final Context context;
        /**
         * Each Item is wrapped in a ValueHolder that carries its checked state.
         */
        private List<ValueHolder<Item>> items = new ArrayList<>();

        public OptionAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<Item> optionList) {
            // The list is replaced rather than appended to, and the grid is redrawn afterwards.
            this.items.clear();
            for (Item item : optionList) {
                items.add(new ValueHolder<>(item));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public ValueHolder<Item> getOption(int i) {
            return items.get(i);
        }

        @Override
        public Object getItem(int i) {
            return getOption(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View ret;
            if (convertView == null) {
                ret = View.inflate(context, R.layout.common_item_grid_filter, null);
                // The listener is attached once, when the view is inflated. Tapping flips the
                // checked state of the item the view was last bound to (its tag) and redraws the
                // grid.
                ret.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int bound = (Integer) v.getTag();
                        Logger.d("v is enable? " + v.isSelected() + " position=" + bound);
                        ValueHolder<Item> item1 = items.get(bound);
                        item1.setChecked(!item1.isChecked());
                        notifyDataSetChanged();
                    }
                });

            } else {
                ret = convertView;
            }
            ret.setTag(position);

            ValueHolder<Item> item = items.get(position);
            Item filter = item.getValue();
            ((CheckedTextView) ret).setChecked(item.isChecked());
            ((TextView) ret).setText(filter.getName());
            return ret;
        }


        public void clearSelection() {
            for (ValueHolder<Item> holder : items) {
                holder.setChecked(false);
            }
            notifyDataSetChanged();
        }

        public void selectById(int id) {
            for (ValueHolder<Item> holder : items) {
                // Every item is rewritten, so afterwards only items whose id equals id are
                // checked. If none match, all end up unchecked.
                holder.setChecked(holder.getValue().getId() == id);
            }
            notifyDataSetChanged();
        }


        public List<Integer> getSelectedIds() {
            // Ids are collected in item order.
            List<Integer> ret = new ArrayList<>();
            for (ValueHolder<Item> holder : items) {
                if (holder.isChecked()) {
                    ret.add(holder.getValue().getId());
                }
            }
            return ret;
        }
    }

}
