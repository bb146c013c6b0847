package unnamed;

import android.media.MediaDrm;
import android.media.MediaDrm.OnKeyStatusChangeListener;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards framework key status changes to {@link FrameworkMediaDrm} together with an {@link
 * ExoMediaDrm.OnKeyStatusChangeListener}.
 */
public final class KeyStatusListenerAdapter implements OnKeyStatusChangeListener {

  public final FrameworkMediaDrm frameworkMediaDrm;
  public final ExoMediaDrm.OnKeyStatusChangeListener keyStatusListener;

  /**
   * Both references are fixed at construction and used on every callback.
   */
  public KeyStatusListenerAdapter(
      FrameworkMediaDrm frameworkMediaDrm,
      ExoMediaDrm.OnKeyStatusChangeListener listener) {
    this.frameworkMediaDrm = frameworkMediaDrm;
    this.keyStatusListener = listener;
  }

  /**
   * Every framework key status is copied into an ExoMediaDrm.KeyStatus; the rest is passed on
   * unchanged to the stored listener.
   */
  @Override
  public final void onKeyStatusChange(
      MediaDrm md,
      byte[] sessionId,
      List<MediaDrm.KeyStatus> exoKeyInfo,
      boolean hasNewUsableKey) {
    List<ExoMediaDrm.KeyStatus> keyStatuses = new ArrayList<>();
    for (MediaDrm.KeyStatus keyStatus : exoKeyInfo) {
      keyStatuses.add(new ExoMediaDrm.KeyStatus(keyStatus.getStatusCode(), keyStatus.getKeyId()));
    }
    keyStatusListener.onKeyStatusChange(frameworkMediaDrm, sessionId, keyStatuses, hasNewUsableKey);

  }
}
