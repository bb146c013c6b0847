/*
 * Mediation test suite listener whose dismissal callback does nothing.
 */
package unnamed;

import com.google.android.ads.mediationtestsuite.MediationTestSuiteListener;

public final class TestSuiteDismissListener extends MediationTestSuiteListener {
	public TestSuiteDismissListener() {
	}

	@Override
	public final void onMediationTestSuiteDismissed() {
	}
}
