/*
 * Declares what an implementer provides: icon and logo checks, overflow menu query, show and hide,
 * popup dismissal, menu setup with a presenter callback, and the window callback and title.
 */
package unnamed;

import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public interface DecorWindowHost {
    boolean hasIcon();
    boolean hasLogo();
    boolean canShowOverflowMenu();
    boolean isOverflowMenuShowing();
    void initMenu(MenuBuilder menu, MenuPresenter.Callback listener);
    void dismissPopups();

    boolean hideOverflowMenu();

    void setIcon(int resId);

    void showOverflowMenu();

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);
}
