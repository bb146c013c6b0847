package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Parses the raw resource composition on a worker thread. contextRef must not be null, because call() reads it
 * without a check. The strong context is kept only as the fallback.
 */
public final class ContextCallable implements Callable {
    public final WeakReference contextRef;
    public final Context context;
    public final int resId;
    public final String text;

    public ContextCallable(WeakReference weakReference, Context context, int i, String str) {
        this.contextRef = weakReference;
        this.context = context;
        this.resId = i;
        this.text = str;
    }

    @Override
    public final Object call() {
        // Prefer the weakly held context and fall back to the strong one once it has been collected.
        Context referenced = (Context) this.contextRef.get();
        return LottieCompositionFactory.fromRawResSync(referenced != null ? referenced : this.context, this.resId, this.text);
    }
}
