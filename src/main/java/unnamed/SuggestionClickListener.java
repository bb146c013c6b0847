package unnamed;

/**
 * The template search screen's keyword callbacks: a tapped tag or recent keyword, a long press
 * on a recent keyword, and a picked word suggestion.
 */
public interface SuggestionClickListener extends TagClickListener {
    void onSuggestionClick(String word);
}
