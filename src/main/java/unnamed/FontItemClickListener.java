/*
 * Turns clicks in a featured-layouts list into calls that open the catalog activity on the
 * presenter. Only two overloads do anything; the others ignore their input.
 */
package unnamed;

import android.view.View;

public final class FontItemClickListener implements ItemListener
{
    public final FeaturedLayoutsFragment presenter;
    public FontItemClickListener(final FeaturedLayoutsFragment pPresenter) {
        presenter = pPresenter;
    }

    @Override public void onItemClick(int position, String itemText)
    {
        // Opens mode 13 with id 0 and an empty name, whatever position or text was clicked.
        presenter.openCatalogActivity
                (13, 0, "");
    }

    @Override
    public void onItemClick(final int position, final Object iInfo)
    {
        iInfo.toString();

        // Any Throwable, for example from a Category whose name is null, is printed instead of
        // being thrown.
        try {
            if (iInfo instanceof Category) {
                final Category iCatalog = (Category) iInfo;
                final String iName = iCatalog.getName();
                final int iCatalogId = iCatalog.getCatalogId();

                // Only a Category with a non-empty name and a non-negative id opens mode 12.
                // Other objects are ignored.
                if (!iName.isEmpty() && iCatalogId >= 0) {
                    presenter.openCatalogActivity
                            (12, iCatalogId, iName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override public void onItemClick(View v, int position) {}

    @Override
    public void onItemClick(int position, Object itemText, boolean action) {

    }

    @Override
    public void onItemChecked(int position, Boolean itemText) {

    }
}
