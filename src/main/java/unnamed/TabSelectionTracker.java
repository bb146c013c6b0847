/*
 * Logs which background tab the user selects, with positions 0, 1 and 2 logged as color, gradient
 * and pattern. LogcatLogger.logMenuEvent gets the current EditorState name and settings. An event
 * is logged only when that name is non-empty; other positions, reselects and unselects log
 * nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionTracker
        implements TabLayout.OnTabSelectedListener
{
    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        // Each case reads the EditorState singleton again, so the logged name and settings are
        // those current when the tab is selected.
        switch (tab.getPosition())
        {
            case 0:
                if (EditorState.getInstance().name != null && !EditorState.getInstance().name.isEmpty())
                {
                    LogcatLogger.logMenuEvent("cropshape_menu_background_color", EditorState.getInstance().name, EditorState.getInstance().settings);
                    return;
                }
                break;
            case 1:
                if (EditorState.getInstance().name != null && !EditorState.getInstance().name.isEmpty())
                {
                    LogcatLogger.logMenuEvent("cropshape_menu_background_gradient", EditorState.getInstance().name, EditorState.getInstance().settings);
                    return;
                }
                break;
            case 2:
                if (EditorState.getInstance().name != null && !EditorState.getInstance().name.isEmpty())
                {
                    LogcatLogger.logMenuEvent("cropshape_menu_background_pattern", EditorState.getInstance().name, EditorState.getInstance().settings);
                    return;
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }
}
