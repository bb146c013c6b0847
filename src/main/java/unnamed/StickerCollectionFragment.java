/*
 * Reads the sticker type and catalog list from the arguments and shows the catalogs in a
 * three-column grid. A tap works out whether the collection is free and launches it through
 * collectionLauncher. That launcher's callback closes the host activity with the chosen image
 * path, so this screen only relays a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;

import java.util.ArrayList;

/**
 * All sticker collections (MG_BaseActivity code 17, opened from ProSampleFragment with
 * logo_sticker_type and catalog_list). A collection opens in StickerCollectionFragment2 (code 14);
 * the img_path it returns is handed back to whoever opened this screen.
 */
public class StickerCollectionFragment extends BaseFragment {

    public ArrayList<CatalogItem> catalogList = new ArrayList<>();
    public int logoStickerType;

    /**
     * Registered as a field initializer so it exists before the fragment is created, which the
     * Activity Result API requires; registering later, such as in a click, throws.
     */
    public final ActivityResultLauncher<Intent> collectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled result, missing data or a detached fragment leaves this screen open;
                // a null img_path is still passed on.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("img_path", result.getData().getStringExtra("img_path"));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            logoStickerType = args.getInt("logo_sticker_type");
            // Without catalog_list the field keeps its empty list, so the grid shows zero cells;
            // logo_sticker_type reads as 0 when absent.
            if (args.getSerializable("catalog_list") != null) {
                catalogList = (ArrayList<CatalogItem>) args.getSerializable("catalog_list");
            }
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        LatestCollectionAdapter adapter = new LatestCollectionAdapter(new GlideImageLoader(inflater.getContext()), catalogList);
        // Tag searches are ignored here; only collection taps act.
        adapter.listener = new TagSearchListener2() {
            @Override
            public void onTagSearched(String str) {
            }

            @Override
            public void onCollectionItemClick(int catalogId, int freeFlag, String catalogName) {
                openCatalog(catalogId, freeFlag, catalogName);
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    /** A collection opens as free when it is free, ad-free was bought or it was bought alone. */
    public void openCatalog(int catalogId, int freeFlag, String catalogName) {
        // A tap that arrives after the fragment is detached is dropped, since getActivity would
        // then be null for the intent.
        if (!isAdded()) {
            return;
        }
        // For example, freeFlag 0, no ad-free purchase and catalogId 12 among the purchased ids
        // gives isFree true.
        boolean isFree = freeFlag == 1 || SessionManager.getInstance().isPurchasedAdFree()
                || PurchaseDao.getPurchasedCatalogIds().contains(catalogId);
        Bundle bundle = new Bundle();
        bundle.putInt("collection_catalog_id", catalogId);
        bundle.putInt("logo_sticker_type", logoStickerType);
        bundle.putString("catalog_name", catalogName);
        bundle.putBoolean("is_free", isFree);
        Intent intent = new Intent(getActivity(), MG_BaseActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 14);
        intent.putExtra("bundle", bundle);
        collectionLauncher.launch(intent);
    }
}
