package unnamed;

import android.view.Window;

/**
 * Host for window icon, logo, title, window callback and overflow menu operations.
 */
public interface DecorWindowHost {
    boolean hasIcon();
    boolean hasLogo();
    boolean canShowOverflowMenu();
    boolean isOverflowMenuShowing();
    void initMenu(androidx.appcompat.view.menu.f menu, WindowDelegate.MenuCallback listener);
    void dismissPopups();

    boolean hideOverflowMenu();

    void setIcon(int resId);

    void showOverflowMenu();

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);
}
