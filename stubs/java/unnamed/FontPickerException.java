package unnamed;

/**
 * Stand-in for the file picker library's exception: the picker could not be started.
 */
public final class FontPickerException extends Exception {
    public FontPickerException(String message) {
        super(message);
    }
}
