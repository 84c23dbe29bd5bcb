/*
 * Wraps a PopupWindow holding a ListView, shown anchored below a view, for picking one of a list
 * of strings. The adapter is backed by the items list, so addItems appends the names and then
 * notifies the adapter to refresh. The caller sets the item listener and dismisses the menu
 * itself.
 */
package com.dradarex.a2048;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/** A drop-down list shown under a view; a tap on an item calls the listener with its position. */
public class PopMenu {
    private final ArrayList<String> items = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final PopupWindow popupWindow;

    public PopMenu(Context context) {
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(0xfffaf8ef);
        // Fixed width of 160 dp, e.g. 320 px at density 2.0; the height follows the list.
        int width = (int) (160 * context.getResources().getDisplayMetrics().density);
        // The last argument makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // a background lets a tap outside or the back key close the menu
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xfffaf8ef));
        popupWindow.setOutsideTouchable(true);
    }

    public void addItems(String[] names) {
        for (String name : names) {
            items.add(name);
        }
        // Without this notification, the list on screen would not show the appended names.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View parent) {
        popupWindow.showAsDropDown(parent);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
