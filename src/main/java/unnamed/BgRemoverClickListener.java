package unnamed;

import android.view.View;

/**
 * Close button of the eraser's help sheet (kind 1): closes the sheet.
 */
public final class BgRemoverClickListener implements View.OnClickListener {
    public final BackgroundRemoverConfig config;
    public final int kind;

    public BgRemoverClickListener(BackgroundRemoverConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (config.helpSheet != null) {
            config.helpSheet.dismiss();
        }
    }
}
