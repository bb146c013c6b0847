package unnamed;

/**
 * Appends a placeholder item with id -11 to the search sticker list unless the
 * last item already is one.
 */
public final class AddLoadingRunnable implements Runnable {
    public final ProSampleFragment panel;

    public AddLoadingRunnable(ProSampleFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            // An empty list always gets a placeholder; a null last item gets none, and a trailing
            // -11 item prevents adding a second one.
            if (panel.searchStickerList.size() == 0 || (panel.searchStickerList.get(panel.searchStickerList.size() - 1) != null && panel.searchStickerList.get(panel.searchStickerList.size() - 1).getImgId() != -11)) {
                panel.searchStickerList.add(new ImageData(-11));
                // Notified with the new last index, after the add.
                panel.searchResultStickerAdapter.notifyItemInserted(panel.searchStickerList.size() - 1);
            }
        } catch (Throwable e) {
            // Any failure is printed and swallowed, so the list may stay unchanged.
            e.printStackTrace();
        }
    }
}
