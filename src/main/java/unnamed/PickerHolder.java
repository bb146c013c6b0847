/*
 * Pairs a DrawOptions with a DrawOptionsHelper built from it; controller stays null until
 * assigned.
 */
package unnamed;

public final class PickerHolder {
    public DrawOptionsHelper helper;
    public DrawOptions host;
    public Indicator controller;

    public interface FinishListener {
        void onFinished();
    }

    public PickerHolder(DrawOptions paintOptions) {
        this.host = paintOptions;
        this.helper = new DrawOptionsHelper(paintOptions);
    }
}
