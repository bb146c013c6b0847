package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of ImageRequestManager: options of any other type are copied into one
 * of these before they are kept.
 */
public final class TypedRequestOptions extends RequestOptions {
}
