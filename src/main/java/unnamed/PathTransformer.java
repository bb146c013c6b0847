package unnamed;

public interface PathTransformer extends Content {


    /**
     * Takes the base path data and returns the data to use in its place.
     */
    PathData transformPath(PathData baseData);
}
