/*
 * A Menu subtype under its own name, adding no members.
 */
package unnamed;

import android.view.Menu;

public interface ObMenu extends Menu {

}
