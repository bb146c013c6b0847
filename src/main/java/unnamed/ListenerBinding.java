/*
 * Implements FontAdapter.FontSelectListener by pairing a FontFamilyAdapter with one of its view
 * holders, both fixed at construction.
 */
package unnamed;

public final class ListenerBinding implements
        FontAdapter.FontSelectListener {

    public final FontFamilyAdapter listener;
    public final FontFamilyAdapter.FontViewHolder owner;

    public ListenerBinding(FontFamilyAdapter listener, FontFamilyAdapter.FontViewHolder owner) {
        this.listener = listener;
        this.owner = owner;
    }

}
