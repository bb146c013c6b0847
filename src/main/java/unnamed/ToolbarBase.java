/*
 * Abstract contract for a toolbar-like action bar wrapper. Subclasses supply title, navigation,
 * display-option, menu and hierarchy-state handling, while the overflow, menu-key, release and
 * action-mode hooks default to doing nothing. ToolbarLayoutParams adds a gravity to margin layout
 * params for the bar's children.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ToolbarBase {
    public static class ToolbarLayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;

        /**
         * Reads layout_gravity from the ActionBarLayout styleable, defaulting to 0 when it is
         * absent, and recycles the TypedArray once it has been read.
         */
        public ToolbarLayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            this.gravity = 0;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, androidx.appcompat.R.styleable.ActionBarLayout);
            this.gravity = obtainStyledAttributes.getInt(androidx.appcompat.R.styleable.ActionBarLayout_android_layout_gravity, 0);
            obtainStyledAttributes.recycle();
        }

        /**
         * Wraps content in both directions and uses a fixed default gravity.
         */
        public ToolbarLayoutParams() {
            super(-2, -2);
            this.gravity = 8388627;
        }

        /**
         * Copies margins and gravity from another instance; the overload taking plain LayoutParams
         * has no gravity to copy and leaves it at 0.
         */
        public ToolbarLayoutParams(ToolbarLayoutParams toolbarLayoutParams) {
            super(toolbarLayoutParams);
            this.gravity = 0;
            this.gravity = toolbarLayoutParams.gravity;
        }

        public ToolbarLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            this.gravity = 0;
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged();
    }

    public abstract void collapseActionView();

    /**
     * By default no overflow or menu-key request is handled: these hooks return false, and
     * startActionMode returns null unless a subclass overrides it.
     */
    public boolean canShowOverflow() {
        return false;
    }

    public abstract boolean hasExpandedActionView();

    public boolean onMenuKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public abstract void invalidateMenu();

    public abstract void setCollapsible(boolean enabled);

    public abstract void setDisplayHomeAsUpEnabled(boolean enabled);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setShowTitle(boolean enabled);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void clearNavigation();

    public abstract void dismissPopupMenus();

    public abstract View getCustomView();

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent keyEvent);

    public abstract void restoreHierarchyState();

    public abstract void saveHierarchyState();

    public abstract void setSubtitle(String str);

    public void release() {
    }

    public boolean hideOverflowMenu() {
        return false;
    }

    public abstract void setNavigationMode(int mode);

    public boolean showOverflowMenu() {
        return false;
    }

    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }
}
