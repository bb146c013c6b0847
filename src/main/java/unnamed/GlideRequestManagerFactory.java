package unnamed;

import android.content.Context;

public final class GlideRequestManagerFactory implements com.bumptech.glide.manager.b.b_2 {
    @Override
    public final ImageRequestManager2 a(com.bumptech.glide.a glide, TransitionListener transitionListener, RequestTreeNode treeNode, Context context) {
        return new ImageRequestManager(glide, transitionListener, treeNode, context);
    }
}
