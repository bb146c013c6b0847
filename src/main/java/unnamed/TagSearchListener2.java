/*
 * Receives a searched tag and clicks on grouped collection items.
 */
package unnamed;

public interface TagSearchListener2 {

    void onTagSearched(String str);

    void onCollectionItemClick(int groupPosition, int childPosition,
                               String str);
}
