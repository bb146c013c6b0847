package unnamed;

/**
 * The "Games" tab of the in-house ads screen: the server's ads, as the featured tab lists them.
 */
public class GamesFragment extends FeaturedAdsFragment {
}
