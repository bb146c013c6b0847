/*
 * Plugs into Glide's RequestManagerRetriever so that each request manager it builds through this
 * factory is an ImageRequestManager. The four arguments are passed through unchanged.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public final RequestManager build(Glide glide, Lifecycle transitionListener, RequestManagerTreeNode treeNode, Context context) {
        return new ImageRequestManager(glide, transitionListener, treeNode, context);
    }
}
