/*
 * Groups a name, logo, banner, description, url and start and end actions, all starting null.
 */
package unnamed;

public final class ConfigHolder {
      public String name = null;

        public ImageTypes.Logo logo = null;

        public Banner banner = null;

        public String description = null;

        public ActionTypes.Action startAction = null;

        public String url = null;

        public ActionTypes.Action endAction = null;
}
