package unnamed;

/**
 * What home's rate dialog hands on to its screen: the feedback the user wrote, with the stars
 * given.
 */
public interface RateUsCallback {
    void onFeedback(int rating, String message);
}
