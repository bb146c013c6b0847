/*
 * Wraps a ShapeListFragment reference as an ActionCallback; it only stores the fragment it is
 * given.
 */
package unnamed;

public final class DelegatingActionHolder implements ActionCallback
{
    public final ShapeListFragment target;

    public DelegatingActionHolder(ShapeListFragment shapeListFragment)
    {
        this.target = shapeListFragment;
    }
}
