/*
 * RecyclerView adapter that shows one text row per suggestion string. Rows whose string is null,
 * empty or past the end of the list are hidden with GONE rather than removed, and holders of any
 * other type are hidden too. The list passed in is kept by reference, so changes made through the
 * caller's list appear once the adapter is notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items;


    public SuggestionAdapter(ArrayList<String> arrayList) {
        new ArrayList<Object>();
        this.items = arrayList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same item layout into a SuggestionViewHolder.
        return new SuggestionViewHolder((LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_hope_rate_suggestion, viewGroup, false)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String suggestion;
        if (holder instanceof SuggestionViewHolder) {
            SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
            if (suggestionViewHolder != null) {
                // Example: items ["a", "", null] shows row 0 and hides rows 1 and 2.
                if (items == null || position >= items.size() || items.get(position) == null || items.get(position).isEmpty()) {
                    suggestion = null;
                } else {
                    suggestion = items.get(position);
                }
                if (suggestionViewHolder.itemView != null) {
                    if (suggestion != null) {
                        // It is set again because recycled rows may have been hidden.
                        suggestionViewHolder.itemView.setVisibility(View.VISIBLE);
                        suggestionViewHolder.textView.setText(suggestion);
                        return;
                    }
                    suggestionViewHolder.itemView.setVisibility(View.GONE);
                }
                return;
            }
        }
        // Holders of other types cannot show the text, so their rows are hidden.
        if (holder != null && holder.itemView != null) {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<String> arrayList = items;
        // A null list counts as zero rows, so onBindViewHolder is never asked to bind into it.
        if (arrayList == null || arrayList.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public SuggestionViewHolder(View view) {
            super(view);
            // The TextView is looked up once per holder and reused on every bind.
            this.textView = view.findViewById(IdRes.txtSuggestion);
        }
    }
}
