package unnamed;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

/**
 * The search box's drop-down of words that start with what was typed; a picked word goes to
 * suggestionClickListener.
 */
public final class WordSuggestionAdapter extends ArrayAdapter<String> {
    public SuggestionClickListener suggestionClickListener;

    public WordSuggestionAdapter(Activity activity, AutoCompleteTextView textView, ArrayList<String> words) {
        super(activity, android.R.layout.simple_dropdown_item_1line, words);
        textView.setOnItemClickListener((parent, view, position, id) -> {
            if (suggestionClickListener != null) {
                suggestionClickListener.onSuggestionClick(getItem(position));
            }
        });
    }
}
