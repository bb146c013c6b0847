/*
 * Fakes the OpenGL ES version the device reports through Robolectric's ActivityManager shadow,
 * then builds GpuImageProcessor. With version 2.0 it accepts a FilterGroup pipeline, keeps it as
 * glConfig and flattens the chain into mergedFilters. With 1.1 the constructor throws
 * IllegalStateException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpuFilterTest {
    /**
     * reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 is 2.0 and 0x10001
     * is 1.1.
     */
    private static Context withGlEs(int version) {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        return context;
    }

    @Test
    public void aFilterChainIsHandedToGpuImageFlattened() {
        GpuImageProcessor processor = new GpuImageProcessor(withGlEs(0x20000));
        FilterGroup chain = new FilterGroup();
        chain.addFilter(new SaturationFilterTool(0.5f));
        chain.addFilter(new SharpenFilter());
        processor.setPipeline(chain);

        assertSame(chain, processor.glConfig);
        // Two filters go in and two come out, in the same order. The saturation tool appears in
        // the merged list as a GPUImageSepiaToneFilter.
        assertEquals(2, chain.mergedFilters.size());
        assertTrue(chain.mergedFilters.get(0) instanceof GPUImageSepiaToneFilter);
        assertTrue(chain.mergedFilters.get(1) instanceof SharpenFilter);
    }

    @Test
    public void withoutOpenGlEs2TheProcessorIsRefused() {
        assertThrows(IllegalStateException.class, () -> new GpuImageProcessor(withGlEs(0x10001)));
    }
}
