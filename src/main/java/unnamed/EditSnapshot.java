/*
 * A Gson model: the SerializedName and Expose annotations give the JSON keys from_position,
 * to_position and layer_position_list. A Gson that excludes fields without Expose writes all three
 * of them. The list nests snapshots of the same type. It implements Serializable so it can travel
 * in a Bundle or Intent, and Cloneable so history steps can be copied.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A layer move recorded in the editor history: the layer list position it left and the one it
 * went to, with the positions of the layers at that time.
 */
public class EditSnapshot implements Serializable, Cloneable {

    /**
     * A boxed Integer, so a position the JSON lacks stays null instead of reading as 0; toPosition
     * works the same way.
     */
    @SerializedName("from_position")
    @Expose
    private Integer fromPosition;

    @SerializedName("to_position")
    @Expose
    private Integer toPosition;

    @SerializedName("layer_position_list")
    @Expose
    private ArrayList<EditSnapshot> layerPositionList;

    public Integer getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(Integer fromPosition) {
        this.fromPosition = fromPosition;
    }

    public Integer getToPosition() {
        return toPosition;
    }

    public void setToPosition(Integer toPosition) {
        this.toPosition = toPosition;
    }

    public ArrayList<EditSnapshot> getLayerPositionList() {
        return layerPositionList;
    }

    public void setLayerPositionList(ArrayList<EditSnapshot> layerPositionList) {
        this.layerPositionList = layerPositionList;
    }

    @Override
    public EditSnapshot clone() {
        try {
            // super.clone copies every field as it is, and both copies would share the same list
            // object.
            EditSnapshot copy = (EditSnapshot) super.clone();
            if (layerPositionList != null) {
                // The copy gets its own ArrayList, so adding to or removing from one list leaves
                // the other unchanged. The snapshots inside are still shared by both lists.
                copy.layerPositionList = new ArrayList<>(layerPositionList);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable. AssertionError marks this
            // branch as impossible rather than returning null.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "EditSnapshot{fromPosition=" + fromPosition + ", toPosition=" + toPosition
                + ", layerPositionList=" + layerPositionList + '}';
    }
}
