/*
 * Runs as a background job for the font picker. For each non-null family in the list, it loads a
 * Typeface for every font from that font's URL through the owning fragment, then stores it on the
 * font item. Any exception ends the walk and is printed, and the task still returns TRUE, so the
 * result never signals failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class FontLoaderTask implements AsyncTaskRunner.AsyncCallable<Boolean> {
    public final ArrayList fonts;
    public final FontPickerFragment owner;

    public FontLoaderTask(FontPickerFragment fontPickerFragment, ArrayList arrayList) {
        this.owner = fontPickerFragment;
        this.fonts = arrayList;
    }

    @Override // unnamed.AsyncTaskRunner.AsyncCallable
    public final Boolean call() {
        try {
            ArrayList arrayList = this.fonts;
            if (arrayList != null && arrayList.size() > 0) {
                Iterator familyIterator = this.fonts.iterator();
                while (familyIterator.hasNext()) {
                    FontFamily2 fontFamily = (FontFamily2) familyIterator.next();
                    if (fontFamily != null) {
                        // A family with a null font list throws here. That stops the loop for all
                        // remaining families too.
                        Iterator<FontItem> fontIterator = fontFamily.getFontList().iterator();
                        while (fontIterator.hasNext()) {
                            FontItem fontItem = fontIterator.next();
                            fontItem.setTypeface(this.owner.loadTypeface(fontItem.getFontUrl()));
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return Boolean.TRUE;
    }
}
