/*
 * Presents a premium-feature bottom sheet. It inflates a layout that holds a feature list, a
 * purchase control and two close controls, fills the list through PremiumFeatureAdapter, and wires
 * up the controls. The purchase control gets a PurchaseClickListener bound to this object and the
 * sheet, while the "not now" and close controls each get their own CloseClickListener for the
 * sheet. Nothing happens if the activity is not alive, and any throwable raised while building is
 * printed and swallowed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.R;

import java.util.ArrayList;

public final class PremiumFeatureDialog {
    public static final int DEFAULT_VALUE = 0;
    public Activity activity;

    public PremiumFeatureDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The two lists reach the adapter in swapped order: arrayList2 is passed first, then
     * arrayList.
     */
    public final void showPremiumDialog(ArrayList arrayList, ArrayList arrayList2) {
        try {
            if (AppUtils.isContextAlive(this.activity)) {
                View inflate = LayoutInflater.from(this.activity).inflate(R.layout.mg_dialog_premium_feature, null);
                RecyclerView recyclerView = inflate.findViewById(R.id.listAllProItem);
                LinearLayout linearLayout = inflate.findViewById(R.id.btnPurchase);
                RelativeLayout relativeLayout = inflate.findViewById(R.id.btnNotNow);
                ImageView imageView = inflate.findViewById(R.id.btnClose);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.activity);
                // ColorDrawable(0) is fully transparent, so the inflated layout supplies the
                // visible background.
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                bottomSheetDialog.setContentView(inflate);
                // Liveness is checked again right before show(), so the sheet is not shown on an
                // activity that stopped being alive during setup.
                if (AppUtils.isContextAlive(this.activity)) {
                    bottomSheetDialog.show();
                }
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                PremiumFeatureAdapter premiumFeatureAdapter = new PremiumFeatureAdapter(arrayList2, arrayList);
                // The list view is optional here. A missing button is not checked, so it throws in
                // setOnClickListener and ends in the catch below.
                if (recyclerView != null) {
                    recyclerView.setAdapter(premiumFeatureAdapter);
                }
                linearLayout.setOnClickListener(new PurchaseClickListener(this, bottomSheetDialog));
                relativeLayout.setOnClickListener(new CloseClickListener(bottomSheetDialog));
                imageView.setOnClickListener(new CloseClickListener(bottomSheetDialog));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
