/*
 * Returns the context's permission check result for UPDATE_DEVICE_STATS.
 */
package unnamed;

import android.content.Context;

public final class DeviceStatsPermissions
{
	public static int checkUpdateDeviceStatsPermission(Context context)
	{
		return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
	}
}
