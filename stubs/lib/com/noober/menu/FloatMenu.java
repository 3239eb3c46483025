// Stand-in for the FloatMenu library: a PopupWindow listing text items, one per row at the given
// width. Tapping row i calls OnItemClickListener.onClick(row, i) and closes the menu. items()
// takes either one String or a String[] (Kotlin cannot pass an Array to a Java varargs parameter
// without the spread operator, so there is no varargs form).
package com.noober.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The library's FloatMenu is itself a PopupWindow. This one wraps one, so PopupWindow methods
 * can't be called on it.
 */
public class FloatMenu {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Context context;
    private final View anchor;
    private final LinearLayout content;
    private final PopupWindow popup;
    private OnItemClickListener listener;

    public FloatMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void items(int itemWidth, String item) {
        items(itemWidth, new String[]{item});
    }

    /** Replaces the listed items; each row is itemWidth pixels wide. */
    public void items(int itemWidth, String[] items) {
        content.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items[i]);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, position);
                }
                popup.dismiss();
            });
            content.addView(row, new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu with its top-left corner at point, in screen coordinates. */
    public void show(Point point) {
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, point.x, point.y);
    }

    /** Shows the menu just below view. */
    public void showAsDropDown(View view) {
        popup.showAsDropDown(view);
    }
}
