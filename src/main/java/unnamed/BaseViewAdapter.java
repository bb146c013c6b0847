/*
 * Abstract RecyclerView.Adapter base that adds no members of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
