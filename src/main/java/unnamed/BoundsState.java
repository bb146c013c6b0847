/*
 * Holds four integer edge positions on top of BaseState, each starting at zero.
 */
package unnamed;

public final class BoundsState extends BaseState {
    public int top       = 0;
    public int bottom    = 0;
    public int left      = 0;
    public int right     = 0;
}
