/*
 * Obtains a DataSource by delegating to the given HTTP data source factory; a null factory throws
 * NullPointerException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class DataSourceProvider {

    @NonNull
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
