/*
 * Shows the caller's keyword strings, one row each, all using the same search-history layout. Taps
 * and long presses go to recentKeywordListener, which may be unset. The caller must notify the
 * adapter after editing the shared list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * The search screen's recent keywords (a wrapping flexbox row): a tap searches the keyword again,
 * a long press asks to delete it. The caller's list is kept, not copied.
 */
public final class TagHistoryAdapter extends RecyclerView.Adapter<TagHistoryAdapter.KeywordHolder> {
    public final ArrayList<String> keywords;
    public TagClickListener recentKeywordListener;

    public TagHistoryAdapter(RecyclerView recyclerView, ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public KeywordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeywordHolder(SessionSaver.inflate(parent, R.layout.ob_font_card_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordHolder holder, int position) {
        // The keyword is captured at bind time, so a tap reports this string, while the position
        // is read only when the tap happens.
        String keyword = keywords.get(position);
        holder.keyword.setText(keyword);
        holder.item.setOnClickListener(v -> {
            // -1 means the row is no longer bound to a position, as during its removal, so the tap
            // is dropped.
            if (recentKeywordListener != null && holder.getBindingAdapterPosition() != -1) {
                recentKeywordListener.onTagItemClick(holder.getBindingAdapterPosition(), keyword);
            }
        });
        holder.item.setOnLongClickListener(v -> {
            if (recentKeywordListener != null && holder.getBindingAdapterPosition() != -1) {
                recentKeywordListener.onDeleteRecentKeyword(keyword);
            }
            // Returning true consumes the long press even when no listener was told, so no
            // ordinary click follows it.
            return true;
        });
    }

    public static final class KeywordHolder extends RecyclerView.ViewHolder {
        public final TextView keyword;
        public final LinearLayout item;

        public KeywordHolder(View itemView) {
            super(itemView);
            keyword = itemView.findViewById(R.id.tagName);
            item = itemView.findViewById(R.id.tagItemLay);
        }
    }
}
