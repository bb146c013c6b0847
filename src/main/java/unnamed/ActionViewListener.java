/*
 * Deprecated callback pair for an action view being expanded or collapsed.
 */
package unnamed;

@Deprecated
public interface ActionViewListener {

    public void onActionViewExpanded();

    public void onActionViewCollapsed();
}
