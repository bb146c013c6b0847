package unnamed;

/**
 * The media store query that ImageDecoderArgs holds as its bitmap source (Glide keeps its own
 * ThumbnailQuery package-private); no member of it is called.
 */
public interface ImageQuery {
}
