package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The asset en_words.json: the words the search box suggests as the user types.
 */
public class EnglishWordsResponse {
    @SerializedName("en_words")
    @Expose
    private ArrayList<String> enWords;

    public ArrayList<String> getEnWords() {
        return enWords;
    }
}
