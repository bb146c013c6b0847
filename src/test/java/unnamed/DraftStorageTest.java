/*
 * Saves two drafts through DraftStorage, reads them back with loadAll, deletes one by id and reads
 * again. Each draft is a JsonListItem turned into JSON by Gson. insertJson returns the new id as a
 * string, so the test parses it to an int before comparing it with getReEdit_Id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My designs: saved designs are listed with their re-edit ids, and a deleted one leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftStorageTest {
    /**
     * Only fields marked for Gson exposure are written, so the sample image check further down
     * depends on that field being among them.
     */
    private String design(String sampleImg) {
        JsonListItem item = new JsonListItem();
        item.setSampleImg(sampleImg);
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(item);
    }

    @Test
    public void savedDesignsAreListedAndOneIsDeleted() {
        DraftStorage storage = new DraftStorage(RuntimeEnvironment.getApplication());
        int first = Integer.parseInt(storage.insertJson(design("file:///first.png")));
        int second = Integer.parseInt(storage.insertJson(design("file:///second.png")));

        ArrayList<JsonListItem> saved = storage.loadAll();
        assertEquals(2, saved.size());
        // The order of loadAll is not relied on: the item whose id equals the first insert's id is
        // picked, otherwise the other one.
        JsonListItem firstItem = saved.get(0).getReEdit_Id() == first ? saved.get(0) : saved.get(1);
        assertEquals("file:///first.png", firstItem.getSampleImg());

        // deleteById is expected to report exactly one removed entry, and the later loadAll must
        // then hold only the first id.
        assertEquals(1, storage.deleteById(second));
        saved = storage.loadAll();
        assertEquals(1, saved.size());
        assertEquals(first, (int) saved.get(0).getReEdit_Id());
    }
}
