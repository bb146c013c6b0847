package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity

public abstract class ActivityResultContract<I, O> {

    public abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Returning null means there is no synchronous result. Because the value is wrapped, a result
     * whose value is null is still told apart from no result.
     */
    public open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): SynchronousResult<O>? = null

    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Class representing a result that can be provided synchronously by [getSynchronousResult].
     */
    public class SynchronousResult<T>(public val value: T)
}
