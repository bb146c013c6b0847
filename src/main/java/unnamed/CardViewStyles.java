/*
 * Holds integer style resource IDs for base, default, dark and light card views; CardView gets its
 * value in the static block.
 */
package unnamed;

public final class CardViewStyles
{
    public static final int Base_CardView = 2132017178;
    public static final int CardView;
    public static final int CardView_Dark = 2132017451;
    public static final int CardView_Light = 2132017452;

    static
    {
        CardView = 2132017450;
    }
}
