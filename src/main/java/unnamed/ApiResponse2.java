/*
 * Holds a Gson-mapped API reply: a status code, a message, a cause, and a data page that carries a
 * list of BlogItem results, a total record count and a next-page flag. Each field is tagged
 * @Expose and bound to its JSON key by @SerializedName; only code and data have getters here.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse2
{
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("cause")
    private String cause;
    @Expose
    @SerializedName("data")
    private ResultPage data;

    public final Integer getCode()
    {
        return this.code;
    }

    public final ResultPage getData()
    {
        return this.data;
    }

    /**
     * As a non-static inner class, each ResultPage is tied to an enclosing ApiResponse2 instance.
     * Its Boolean, Integer and list fields stay null when the reply leaves them out.
     */
    public class ResultPage implements Serializable
    {
        @Expose
        @SerializedName("is_next_page")
        private Boolean isNextPage;
        @Expose
        @SerializedName("total_record")
        private Integer totalRecord;
        @Expose
        @SerializedName("result")
        private ArrayList<BlogItem> result;

        public ResultPage()
        {
            this.result = null;
        }

        public Boolean getIsNextPage()
        {
            return this.isNextPage;
        }

        public ArrayList<BlogItem> getResult()
        {
            return this.result;
        }

        public Integer getTotalRecord()
        {
            return this.totalRecord;
        }

        public void setIsNextPage(Boolean isNextPage)
        {
            this.isNextPage = isNextPage;
        }

        public void setResult(ArrayList<BlogItem> result)
        {
            this.result = result;
        }

        public void setTotalRecord(Integer totalRecord)
        {
            this.totalRecord = totalRecord;
        }
    }
}
