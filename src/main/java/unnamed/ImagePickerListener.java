package unnamed;

/**
 * The host the text dialog (FontFragment) hands its text to; the editor is the one host.
 */
public interface ImagePickerListener {
}
