/*
 * Static wrappers that each pass their one argument straight to a single Android framework call
 * and return its result, so callers reach these platform methods through one class.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.view.View;

public final class ApiHelper {

	public static Uri getIconUri(Icon icon) {
		return icon.getUri();
	}

	public static void setAmbientShadowColor(int color, View view) {
		view.setOutlineAmbientShadowColor(color);
	}

	public static void setImportantWhileForeground(JobInfo.Builder builder) {
		builder.setImportantWhileForeground(true);
	}

	public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
		return decimalFormatSymbols.getDigitStrings();
	}
}
