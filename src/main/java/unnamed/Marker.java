/*
 * Empty marker interface with no members, exempt from lint's nullness check.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface Marker {}
