/*
 * Static pass-throughs to ListView's canScrollList and scrollListBy, with the direction or pixel
 * offset handed on unchanged.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewScrolls {
    public static boolean isScrollableBy(ListView listView, int i) {
        return listView.canScrollList(i);
    }

    public static void scrollListViewBy(ListView listView, int i) {
        listView.scrollListBy(i);
    }
}
