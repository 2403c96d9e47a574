package com.baijiayun.sikaole.module_teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/** View look-ups for the teacher and favorites tests: find a shown view, tap it as a user would. */
public final class TeacherTestViews {

    private TeacherTestViews() {
    }

    /** The first view of this type under root (shown or not), or an AssertionError. */
    public static <V extends View> V find(View root, Class<V> type) {
        V found = findOrNull(root, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <V extends View> V findOrNull(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findOrNull(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text (or the nearest clickable view around it, e.g. its list row); a text that
     * only contains it (e.g. behind an icon span) when none equals it.
     */
    public static void clickText(View root, String text) {
        View view = shownText(root, text, false);
        if (view == null) {
            view = shownText(root, text, true);
        }
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View shownText(View view, String text, boolean part) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether one of the texts contains this one (a title may follow an icon span's placeholder). */
    public static boolean hasText(java.util.List<String> texts, String text) {
        for (String t : texts) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row of a list view. */
    public static void clickListItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }
}
