/*
 * Help dialog that shows the background remover help layout and closes from its OK button or from
 * back. onCreate wires the button to this dialog's onClick, which dismisses only for that button's
 * id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public final class HelpDialog extends Dialog implements View.OnClickListener {
  public HelpDialog(Context context) {
    super(context);
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    // After the default back handling, a dialog that is still showing is dismissed here.
    if (isShowing()) {
      dismiss();
    }
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.btnOkHelpDialog)
      dismiss();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ob_bg_remover_dialog_help);
    TextView btnOk = findViewById(R.id.btnOkHelpDialog);
    if (btnOk != null) {
      btnOk.setOnClickListener(this);
    }
  }
}
