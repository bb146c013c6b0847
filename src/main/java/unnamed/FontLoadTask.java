/*
 * Callable for AsyncTaskRunner that gives each font item in every family a typeface, which the
 * owning fragment loads from the item's URL.
 */
package unnamed;

import java.util.ArrayList;

public final class FontLoadTask implements AsyncTaskRunner.AsyncCallable<Boolean> {

    public final FontListFragment owner;
    public final ArrayList families;

    public FontLoadTask(FontListFragment owner, ArrayList families) {
        this.owner = owner;
        this.families = families;
    }

    @Override
    public final Boolean call() {
        // Any failure is printed and swallowed, so call returns true even when loading stopped
        // partway, and later items keep their old typeface. A null or empty family list also just
        // returns true.
        try {
            if (families != null && families.size() > 0) {
                for (FontFamily2 family : (ArrayList<FontFamily2>) families) {
                    if (family != null) {
                        for (FontItem item : family.getFontList()) {
                            item.setTypeface(owner.loadTypeface(item.getFontUrl()));
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
}
