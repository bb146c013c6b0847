/*
 * Gson model of one page of font families: the "result" list, whether another page exists, and the
 * total record count. toString prints all three.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontResponse implements Serializable {
    @Expose
    @SerializedName("result")
    private ArrayList<FontFamily2> result = null;

    @SerializedName("is_next_page")
    private Boolean isNextPage;

    @SerializedName("total_record")
    private int totalRecord;

    @Nullable
    public ArrayList<FontFamily2> getFontFamily() {
        return result;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * Boxed and null when is_next_page was absent, so callers must check it before unboxing.
     */
    @Nullable
    public Boolean isNextPage() {
        return isNextPage;
    }

    public void setFontFamily(@Nullable ArrayList<FontFamily2> fontFamily) {
        this.result = fontFamily;
    }

    public void setNextPage(@Nullable Boolean nextPage) {
        isNextPage = nextPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    @Override
    public String toString() {
        return SessionSaver.newStringBuilder("ObFontData{isNextPage=").append(isNextPage)
                .append(", totalRecord=").append(totalRecord)
                .append(", result=").append(result)
                .append('}').toString();
    }
}
