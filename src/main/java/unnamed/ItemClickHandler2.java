/*
 * Handles a click on a text-effect list item, and only the (int, Object) overload acts. If a
 * JsonListItem has getIsFree() equal to 0 and the session has not bought ad-free, the
 * ExitDialogHelper dialog opens with an empty Bundle. Any other JsonListItem becomes the
 * fragment's selectedTextEffect and is passed on to handleItemUnlock. Other objects are ignored,
 * and any Throwable is printed, not rethrown.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

public final class ItemClickHandler2 implements ItemListener
{
  public final TextEffectFragment fragment;

  public ItemClickHandler2(TextEffectFragment fragment_) {
    fragment = fragment_;
  }

  @Override
  public final void onItemClick(int pos, Object ob)
  {
    if(ob == null)
    {
      return;
    }
    try 
    {
      if(ob instanceof JsonListItem)
      {
        ob.toString();
        final JsonListItem item = (JsonListItem) ob;
        if(item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree())
        {
          androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
          Bundle bundle = new Bundle();
          ExitDialogHelper.getInstance().show((BaseActivity) activity, bundle);
        } else {
          fragment.selectedTextEffect = item;
          TextEffectFragment.handleItemUnlock(fragment);
        }
      }
    } catch ( Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  @Override
  public final void onItemClick(View view, int pos){
  }
  @Override
  public final void onItemChecked(int pos, Boolean b) {
  }
  @Override
  public final void onItemClick(int pos, String str) {
  }
  @Override
  public final void onItemClick(int pos, Object ob, boolean bo) {
  }
}
