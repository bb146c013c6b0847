/*
 * Holds two objects and a flag and forwards them, together with each callback's own arguments, to
 * a static library method. The stored objects must match the casts of whichever callback the
 * instance serves, or a ClassCastException is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

/**
 * Track info factory and task continuation that forwards the stored arguments
 * to the matching library callback.
 */
public final class TaskContinuation implements DefaultTrackSelector.TrackInfo.Factory,
                                               Continuation, 
                                               SuccessContinuation {

  public final Object first, second;
  public final boolean flag;

  public TaskContinuation(Object object1, Object object2, boolean z) {
    this.first = object1;
    this.second = object2;
    this.flag = z;
  }

  /**
   * Takes the flag between the two objects but stores them in the same fields, so then(Object)
   * sees the cache client as first and the container as second.
   */
  public TaskContinuation(ConfigCacheClient configCacheClient, boolean z, ConfigContainer configContainer) {
    this.first = configCacheClient;
    this.flag = z;
    this.second = configContainer;
  }

  @Override
  public List create(int i, TrackGroup trackGroup, int[] iArr) {
    // Requires first to be a DefaultTrackSelector and second its Parameters.
    return DefaultTrackSelector.e((DefaultTrackSelector) this.first, (DefaultTrackSelector.Parameters) this.second, flag, i, trackGroup, iArr);
  }

  @Override
  public Task then(Object o) {
    // The success value is cast to Void, so it must be null.
    return ConfigCacheClient.b((ConfigCacheClient) this.first, this.flag, (ConfigContainer) this.second, (Void) o);
  }

  @Override
  public Object then(Task task) {
    // Requires first to be a Context and second an Intent.
    return FcmBroadcastProcessor.a((Context) this.first, (Intent) this.second, this.flag, task);
  }
}
