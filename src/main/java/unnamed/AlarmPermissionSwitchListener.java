/*
 * Persists a switch's state: each change writes the new checked value under the
 * alarm-permission-dialog key through the shared session's preference editor and commits it at
 * once.
 */
package unnamed;

import android.widget.CompoundButton;

import com.veldavex.generator.core.session.SessionManager;

public final class AlarmPermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.preferencesEditor.putBoolean("is_alarm_permission_dialog_show", isChecked);
        sessionManager.preferencesEditor.commit();
    }
}
