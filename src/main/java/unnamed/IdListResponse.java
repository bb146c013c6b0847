/*
 * Gson model of a response whose data object holds two lists of integer ids, read from the
 * catalog_id_list and json_id_list keys. Both lists stay null when their key is absent. Callers
 * must therefore check for null before iterating and cannot assume an empty list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IdListResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    private IdListData data;

    public IdListData getData() {
        return data;
    }

    public void setData(IdListData data) {
        this.data = data;
    }

    public class IdListData implements Serializable {

        @SerializedName("catalog_id_list")
        @Expose
        private ArrayList<Integer> catalogIdList = null;

        @SerializedName("json_id_list")
        @Expose
        private ArrayList<Integer> jsonIdList = null;


        public ArrayList<Integer> getCatalogIdList() {
            return catalogIdList;
        }

        public ArrayList<Integer> getJsonIdList() {
            return jsonIdList;
        }

        public void setCatalogIdList(ArrayList<Integer> catalogIdList) {
            this.catalogIdList = catalogIdList;
        }

        public void setJsonIdList(ArrayList<Integer> jsonIdList) {
            this.jsonIdList = jsonIdList;
        }

    }
}
