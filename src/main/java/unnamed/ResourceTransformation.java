/*
 * Defines a Glide key that maps a resource to another resource for a given context, width and
 * height.
 */
package unnamed;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends Key {
    Resource transform(GlideContext glideContext, Resource resource, int width, int height);
}
