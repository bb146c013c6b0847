/*
 * Gson model of a server response whose "data" object holds a "result" array of font items. When
 * Gson is built to require @Expose, only the marked fields are read.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontListResponse extends ServerResponse {

    @Expose
    @SerializedName("data")
    private FontListData data;

    public FontListData getData() {
        return this.data;
    }

    public void setData(FontListData val) {
        this.data = val;
    }

    public class FontListData implements Serializable {

        @Expose
        @SerializedName("result")
        private ArrayList<FontItem> result = null;

        /**
         * Returns null when the response had no result array.
         */
        public ArrayList<FontItem> getFontList() {
            return result;
        }

        public void setFontList(ArrayList<FontItem> fontList) {
            this.result = fontList;
        }

    }

}
