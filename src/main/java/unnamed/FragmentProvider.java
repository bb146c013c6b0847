/*
 * A Serializable factory that builds a FontPickerBaseFragment from a Bundle and supplies its tag,
 * alongside two extra-key constants.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

public interface FragmentProvider extends Serializable {
    String EXTRA_BUNDLE = "com.talrono.extra.Bundle";
    String EXTRA_FRAGMENT_PROVIDER = "com.talrono.extra.FragmentProvider";

    FontPickerBaseFragment createFragment(Bundle bundle);

    String getTag();
}
