/*
 * Serializes the stored font page response to JSON with FontManager's Gson and saves it through
 * PrefsManager when run.
 */
package unnamed;

public final class JsonPostTask implements Runnable {
    public final FontFamilyPageResponse resource;

    public JsonPostTask(FontFamilyPageResponse storeResource) {
        this.resource = storeResource;
    }

    @Override
    public final void run() {
        PrefsManager.getInstance().setFontListJson(FontManager.getInstance().getGson().toJson(resource));
    }
}
