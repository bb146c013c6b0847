/*
 * Gson response model whose data object holds a result array mapped to a list of Category.
 * getCategoryList returns null when the JSON has no result, and @Expose marks both fields for
 * Gson's exposed-only mode.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    private CategoryData data;

    public CategoryData getData() {
        return data;
    }

    public void setData(CategoryData data) {
        this.data = data;
    }

    public class CategoryData implements Serializable {

        @SerializedName("result")
        @Expose
        private ArrayList<Category> result = null;

        public ArrayList<Category> getCategoryList() {
            return result;
        }

        public void setCategoryList(ArrayList<Category> result) {
            this.result = result;
        }

    }
}
