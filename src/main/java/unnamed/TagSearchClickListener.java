/*
 * Click listener that reports its tag's name to the owner's search listener.
 */
package unnamed;

import android.view.View;

public final class TagSearchClickListener implements View.OnClickListener{
    public final TagSearchOwner owner;
    public final TagItem tag;
    public TagSearchClickListener(TagSearchOwner owner, TagItem tag){
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so it may be set later; empty names are ignored.
        if (this.owner.listener!=null && !this.tag.getTagName().isEmpty()){
            this.owner.listener.onTagSearched(this.tag.getTagName());
        }
    }
}
