/*
 * Lays out group member avatars in centred rows of five. It pads the list with placeholder entries
 * up to a given total, so each unfilled slot shows an empty-seat image. setUsers copies the
 * caller's list, pads it, and rebuilds every child view from scratch. createUserView inflates one
 * cell and fills it from a GroupUserItem.
 */
package www.baijiayun.module_common.groupbuy.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.groupbuy.bean.GroupUserItem;

public class GroupUserLayout extends LinearLayout {

    private List<GroupUserItem> userItems;

    public GroupUserLayout(Context context) {
        this(context, null);
    }

    public GroupUserLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupUserLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        userItems = new ArrayList<>();
    }

    /**
     * items must not be null, because ArrayList.addAll throws on null. Entries beyond max are
     * kept, not trimmed. Example: 7 users with max 10 adds 3 empty users, giving two rows of 5.
     */
    public void setUsers(List<GroupUserItem> items, int max) {
        userItems.clear();
        userItems.addAll(items);
        for (int i = userItems.size(); i < max; i++) {
            userItems.add(GroupUserItem.makeEmptyUser());
        }
        rebuildViews();
    }

    private void rebuildViews() {
        removeAllViews();
        LinearLayout horizontalLayout = null;
        // Both -2 values are WRAP_CONTENT. This one params object is shared by every avatar cell.
        LayoutParams params = new LayoutParams(-2, -2);
        for (int i = 0; i < userItems.size(); i++) {
            UserViewHolder holder = createUserView(userItems.get(i));
            // five avatars per row
            if (i % 5 == 0) {
                horizontalLayout = new LinearLayout(getContext());
                horizontalLayout.setOrientation(HORIZONTAL);
                LayoutParams layoutParams = new LayoutParams(-2, -2);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                addView(horizontalLayout, layoutParams);
            }
            // The row is never null here, because i starts at 0 and 0 % 5 creates the first row
            // before any cell is added.
            horizontalLayout.addView(holder.view, params);
        }
        requestLayout();
    }

    private UserViewHolder createUserView(GroupUserItem item) {
        UserViewHolder holder = new UserViewHolder(View.inflate(getContext(), R.layout.common_layout_group_user_item, null));
        if (!item.isEmpty()) {
            GlideManager.getInstance().setCommonPhoto(holder.avatarView, getContext(), item.getAvatar());
            // The launcher tag appears only for users flagged by isOpenUser. Placeholder cells
            // keep whatever tag visibility the inflated layout gives them.
            holder.tagView.setVisibility(item.isOpenUser() ? VISIBLE : GONE);
        } else {
            holder.avatarView.setImageResource(R.drawable.common_group_user_empty);
        }
        return holder;
    }

    private static class UserViewHolder {
        View view;
        TextView tagView;
        ImageView avatarView;

        public UserViewHolder(View view) {
            this.view = view;
            tagView = (TextView) view.findViewById(R.id.tv_launcher);
            avatarView = (ImageView) view.findViewById(R.id.iv_head);
        }
    }
}
