package unnamed;

import android.graphics.Bitmap;

/**
 * c and e both take width, height and config and return a Bitmap.
 */
public interface gb {
    void a(int value);

    void b();

    Bitmap c(int width, int height, Bitmap.Config config);

    void d(Bitmap bitmap);

    Bitmap e(int width, int height, Bitmap.Config config);
}
