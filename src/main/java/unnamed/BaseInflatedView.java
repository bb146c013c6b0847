package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class BaseInflatedView extends CursorAdapter {


    /**
     * The resource ID of the layout file.
     */
    public int layoutResId;

    /**
     * Starts equal to layoutResId; both fields are public and may diverge later.
     */
    public int defaultLayoutResId;

    /**
     * The inflater used to build the content view.
     */
    public LayoutInflater layoutInflater;

    /**
     * Creates a new view for the given layout resource.
     *
     * @param context The context used to obtain the layout inflater.
     * @param layoutResId The layout resource ID.
     */
    @Deprecated
    public BaseInflatedView(Context context, int layoutResId) {
        super(context, null);

        this.layoutResId = layoutResId;

        this.defaultLayoutResId = layoutResId;

        // Obtained once, from the context passed to the constructor.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
