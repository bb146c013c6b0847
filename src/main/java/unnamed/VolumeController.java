/*
 * An abstract controller with a nested listener type that is notified with the controller whose
 * volume changed.
 */
package unnamed;

public abstract class VolumeController {

  public abstract static class VolumeListener {
    public abstract void onVolumeChanged(VolumeController volumeController);
  }
}
