package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskRunnerTest {
    private static AsyncTaskRunner<String> start(AtomicReference<Object> result, AtomicReference<Thread> thread) {
        AsyncTaskRunner.AsyncTaskBuilder<String> builder = new AsyncTaskRunner.AsyncTaskBuilder<>();
        builder.callable = () -> "fonts loaded";
        builder.resultCallback = value -> {
            result.set(value);
            thread.set(Thread.currentThread());
        };
        AsyncTaskRunner<String> runner = builder.build();
        runner.execute();
        return runner;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theResultReachesTheCallbackOnTheMainThread() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        start(result, thread);
        settle();
        assertEquals("fonts loaded", result.get());
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void aCancelledTaskReportsNothing() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        start(result, new AtomicReference<>()).cancel();
        settle();
        assertNull(result.get());
    }
}
