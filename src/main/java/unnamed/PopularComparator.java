package unnamed;

import java.util.Comparator;

/** "Most popular" order of the category list: back to the cached order kept in each index. */
public final class PopularComparator implements Comparator<Category> {
    @Override
    public final int compare(Category first, Category second) {
        return first.getIndex().compareTo(second.getIndex());
    }
}
