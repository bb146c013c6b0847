package unnamed;

import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

/**
 * A tap on the font tooltip: it is not shown again.
 */
public final class TooltipClickListener implements View.OnClickListener {
    public final TooltipRunnable owner;

    public TooltipClickListener(TooltipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SessionManager.getInstance().preferencesEditor.putBoolean("is_font_tip_show", true).apply();
    }
}
