/*
 * Forwards a press on one font row to the owning adapter's fontActionListener, cast to
 * FontListUpdateListener, together with that row's view holder.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchActionListener implements View.OnTouchListener {
    public final FontFamilyAdapter owner;
    public final FontFamilyAdapter.FontViewHolder item;

    public TouchActionListener(FontFamilyAdapter fontFamilyAdapter, FontFamilyAdapter.FontViewHolder fontViewHolder) {
        this.owner = fontFamilyAdapter;
        this.item = fontViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 is ACTION_DOWN, so only the start of a press is forwarded; move and up events are not.
        if (event.getAction() == 0) {
            FontFamilyAdapter.FontActionListener listener = this.owner.fontActionListener;
            FontFamilyAdapter.FontViewHolder viewHolder = this.item;
            ((FontListUpdateListener) listener).onFontsReady(viewHolder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
