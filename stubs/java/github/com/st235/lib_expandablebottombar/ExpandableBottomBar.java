/*
 * Stand-in for the expandable bottom bar widget (github.com.st235 lib_expandablebottombar; no
 * registry serves it): a small working bar that shows the items of the menu resource named by
 * app:exb_items, highlights the selected one and reports each selection.
 */
package github.com.st235.lib_expandablebottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * A row of equal-width items, each with text and an icon, built from the exb_items menu, with the
 * first item shown selected. select recolours every item, then passes the listener the item's
 * view, the item, and whether it was already selected. Unlike the library, this stub shows every
 * title at all times, uses fixed colours, has no expand animation and reads no other attributes.
 */
public class ExpandableBottomBar extends LinearLayout implements Menu {
    private static final int SELECTED = Color.rgb(0x1E, 0x3A, 0x8A);
    private static final int UNSELECTED = Color.rgb(0x6B, 0x72, 0x80);

    private final List<Item> items = new ArrayList<>();
    private Function3 listener;
    private int selectedId = View.NO_ID;

    public ExpandableBottomBar(Context context) {
        this(context, null);
    }

    public ExpandableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, unnamed.R.styleable.ExpandableBottomBar);
        int menuRes = array.getResourceId(unnamed.R.styleable.ExpandableBottomBar_exb_items, 0);
        array.recycle();
        if (menuRes != 0) {
            android.view.Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                addItem(menu.getItem(i));
            }
            if (!items.isEmpty()) {
                show(items.get(0).id);
            }
        }
    }

    private void addItem(android.view.MenuItem menuItem) {
        TextView view = new TextView(getContext());
        view.setId(menuItem.getItemId());
        view.setGravity(Gravity.CENTER);
        view.setText(menuItem.getTitle());
        view.setCompoundDrawablesWithIntrinsicBounds(null, menuItem.getIcon(), null, null);
        view.setOnClickListener(v -> select(v.getId()));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        items.add(new Item(menuItem.getItemId(), view));
    }

    /** Told (view, item, reselected) each time an item is selected. */
    public void setOnItemSelectedListener(Function3 listener) {
        this.listener = listener;
    }

    public Menu getMenu() {
        return this;
    }

    @Override
    public void select(int id) {
        Item item = find(id);
        if (item == null) {
            throw new IllegalArgumentException("Cannot select item with id " + id + " because it was not found in the menu");
        }
        boolean reselected = id == selectedId;
        show(id);
        if (listener != null) {
            listener.invoke(item.view, item, reselected);
        }
    }

    private void show(int id) {
        selectedId = id;
        for (Item item : items) {
            boolean selected = item.id == id;
            item.view.setSelected(selected);
            item.view.setTextColor(selected ? SELECTED : UNSELECTED);
            item.view.setCompoundDrawableTintList(ColorStateList.valueOf(selected ? SELECTED : UNSELECTED));
        }
    }

    private Item find(int id) {
        for (Item item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private static final class Item implements MenuItem {
        final int id;
        final TextView view;

        Item(int id, TextView view) {
            this.id = id;
            this.view = view;
        }

        @Override
        public int getId() {
            return id;
        }
    }
}
