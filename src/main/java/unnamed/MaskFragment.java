package unnamed;

/**
 * The sticker editor's Mask tab. It has no controls of its own: selecting it tells the editor
 * (onDetailTabSelected), and refreshing the pages sends the tab bar back to the first tab.
 */
public class MaskFragment extends ProgressDialogBaseFragment {
    public EditorCallback callback;
}
