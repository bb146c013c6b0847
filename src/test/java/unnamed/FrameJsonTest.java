/*
 * Round-trips a FrameImageSticker through the Gson settings drafts use, and checks that its id and
 * both offset lists come back equal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.ArrayList;

public class FrameJsonTest {
    @Test
    public void aSavedFrameReadsBackWithItsMeshPoints() {
        FrameImageSticker frame = new FrameImageSticker(7);
        ArrayList<ImageOffset> mesh = new ArrayList<>();
        mesh.add(new ImageOffset(12.5f, 40f));
        mesh.add(new ImageOffset(300f, 41f));
        frame.setImageOffset(mesh);
        // The placeholder gets its own list copy, so the two fields are not the same list object.
        frame.setPlaceHolderOffset(new ArrayList<>(mesh));

        // The draft is written and read (My designs) with only the exposed fields.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        // serializeSpecialFloatingPointValues on the builder above lets NaN or infinite floats be
        // written instead of Gson throwing.
        String json = gson.toJson(frame);
        FrameImageSticker read = gson.fromJson(json, FrameImageSticker.class);

        assertEquals(Integer.valueOf(7), read.getId());
        // List equality compares element by element, so this passes only if ImageOffset equality
        // compares the coordinates.
        assertEquals(mesh, read.getImageOffset());
        assertEquals(mesh, read.getPlaceHolderOffset());
    }
}
