/*
 * Receives font filter changes, either a reset through onClear or a new filter state through
 * onUpdate.
 */
package unnamed;

public interface UpdateCallback {
    void onClear();

    void onUpdate(FontFilterState fontFilterState);
}
