package unnamed;

/** What a filter list reports: the name of the filter tapped again, or a whole filter preset. */
public interface FilterSelectListener {
    void onResult(String name);

    void onItemResult(FilterResponse.FilterItem item);
}
