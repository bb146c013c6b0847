package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of removeBg: data {output_url, feedback_id}.
 */
public class RemoveBgResponse extends ServerResponse {
    @SerializedName("data")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData implements Serializable {
        @SerializedName("output_url")
        @Expose
        private String outputUrl;

        @SerializedName("feedback_id")
        @Expose
        private int feedbackId;

        public String getOutputUrl() {
            return outputUrl;
        }

        public int getFeedbackId() {
            return feedbackId;
        }
    }
}
