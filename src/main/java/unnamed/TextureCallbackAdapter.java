/*
 * Routes texture-list events to the owning fragment. An edit tap posts a BgFrameRunnable for the
 * parent fragment after 50 ms, an add tap asks the editor callback for tool 5, and a texture pick
 * sets the background type to 3 and refreshes the highlight.
 */
package unnamed;

import android.os.Handler;

public final class TextureCallbackAdapter implements TextureAdapter.Listener {
        public final TextureFragment3 fragment;

        public TextureCallbackAdapter(TextureFragment3 fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onEditClicked() {
            BgFrameImageFragment bgFrameFragment = (BgFrameImageFragment) fragment.getParentFragment();
            if (bgFrameFragment != null) {
                // new Handler() binds to the calling thread's looper, so this must be called on a
                // thread that has one.
                new Handler().postDelayed(new BgFrameRunnable(bgFrameFragment), 50L);
            }
        }

        @Override
        public final void onAddClicked() {
            fragment.bgAdapter.openEditorTool(5);
        }

        @Override
        public final void onTextureSelected(String url) {
            AppConstants.backgroundType = 3;
            EditorCallback v = fragment.bgAdapter;
            // An empty string and null fill the first two arguments, so only the URL and type 3
            // identify the new background.
            if (v != null) v.changeBackground("", null, url, 3);
            fragment.textureAdapter.getItemCount();
            if (fragment.textureAdapter != null) {
                // The highlight follows the shared AppConstants.selectedTextureUrl, not the url
                // argument.
                fragment.textureAdapter.select(AppConstants.selectedTextureUrl);
                fragment.textureAdapter.notifyDataSetChanged();
            }
        }
    }
