package unnamed;

/**
 * Receives the value of a ruler picker: on every scroll, with whether the user is scrolling, and
 * once more when the ruler has settled on an indicator.
 */
public interface RulerValueListener {
    void onValueChanged(int value, boolean fromUser);

    void onValueChanged();
}
