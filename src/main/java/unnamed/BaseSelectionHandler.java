/*
 * Selection base that starts with no selection (-1) and whose final addKeys ignores the set it is
 * given.
 */
package unnamed;

import java.util.HashSet;

public abstract class BaseSelectionHandler extends KeyCollector {

    public int selectedIndex;

    public BaseSelectionHandler() {
        this.selectedIndex = -1;
    }

    @Override
    public final void addKeys(HashSet<String> selectionKeySet) {}


}
