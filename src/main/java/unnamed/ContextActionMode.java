/*
 * Runs an appcompat action mode over an ActionBarContextView. Title, subtitle and custom view go
 * straight to that view, while menu preparation, item clicks and teardown go to the supplied
 * ActionMode.Callback. The mode registers itself as its MenuBuilder's callback, so item selections
 * and menu mode changes come back here and are routed to that callback. finish notifies the
 * callback once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionMode implements MenuBuilder.Callback {
    public ActionMode.Callback callback;

    public Context context;
    public ActionBarContextView contextView;
    public boolean finished;
    public MenuBuilder menu;
    public WeakReference<View> customViewRef;

    public ContextActionMode(Context context, ActionBarContextView contextView, ActionMode.Callback callback) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // Show-as-action value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items default to appearing
        // in the bar when they fit.
        this.menu = new MenuBuilder(contextView.getContext()).setDefaultShowAsAction(1);
        this.menu.setCallback(this);
    }

    @Override
    public final void finish() {
        // This guard makes repeated finish calls send onDestroyActionMode only once.
        if(finished) {
            return;
        }
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> ref = this.customViewRef;
        // The view is held weakly, so this returns null when no view was set or when the view has
        // been collected.
        return ref != null ? (View)ref.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return  menu ;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call creates a new inflater on the context view's context.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Runs the callback's prepare step again on the same menu so that it can update the items.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        // Setting null clears the reference instead of wrapping null.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id is resolved with the constructor's context, then passed to the
        // CharSequence overload.
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // The hint is stored in the base class as well as on the view.
        super.setTitleOptionalHint(titleOptional);
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        // The callback prepares the menu again before the context view's presenter, if present,
        // shows the overflow menu.
        invalidate();
        contextView.showOverflowMenu();

    }
}
