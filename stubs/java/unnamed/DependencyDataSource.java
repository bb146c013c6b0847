// Stand-in for the older WorkManager's dependency DAO interface (work-runtime 2.9.1's has other methods).
package unnamed;

import java.util.ArrayList;

/**
 * Stand-in: the dependency DAO interface of the older WorkManager that DependencyDao was written
 * against (work-runtime 2.9.1's androidx.work.impl.model.DependencyDao has other methods).
 * Only the methods DependencyDao implements.
 */
public interface DependencyDataSource {
    ArrayList getDependentWorkSpecIds(String id);

    boolean hasNoUnfinishedPrerequisites(String id);
}
