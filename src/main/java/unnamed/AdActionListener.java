package unnamed;

/**
 * Hears a tap on an in-house ad.
 */
public interface AdActionListener {
    void onItemClick(AdvertiseItem item);
}
