/*
 * Static helper class exposing setVolume for an ExoPlayer Renderer with two float arguments.
 */
package unnamed;

import com.google.android.exoplayer2.Renderer;

public final class RendererHelper {
    public static void setVolume(Renderer renderer, float volume, float value) {
    }
}
