/*
 * Keeps bottom bar items keyed by id in insertion order and tracks one selected id, where -1 means
 * nothing is selected. selectItem animates the change on rootView, selects the new item, clears
 * the selected state of the previous item's title, icon and root views, and only then records the
 * new id. selectById and selectFirstEnabled both go through selectItem and then pass the selected
 * item's view, the item and false to the selection listener. The reselection listener is only
 * stored and returned here.
 */
package unnamed

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView

import github.com.st235.lib_expandablebottombar.ExpandableBottomBar
import github.com.st235.lib_expandablebottombar.components.notifications.ExpandableBottomBarNotificationBadgeView

class BottomBarMenu(
    @JvmField val rootView: ExpandableBottomBar,
    @JvmField val host: MenuHost,
    @JvmField val itemWidth: Int,
    @JvmField val itemHeight: Int,
    @JvmField val animationDuration: Long
) : SelectableMenu {

    @JvmField
    val items = LinkedHashMap<Int, BottomBarItemImpl>()
    @JvmField
    var selectionListener: TriFunction<in View, in BottomBarItem, in Boolean, VoidResult>? = null
    @JvmField
    var reselectionListener: TriFunction<in View, in BottomBarItem, in Boolean, VoidResult>? = null
    @JvmField
    var selectedId: Int = -1

    fun selectItem(menuItem: BottomBarItem) {
        // Re-selecting the current id returns before any transition starts, so nothing animates
        // and no listener is called by the callers either.
        if (selectedId == menuItem.getId()) {
            return
        }

        val transitions: TransitionSet = AutoTransition().apply {
            duration = animationDuration
        }
        // The transition has to begin before the views change so it captures their starting state
        // and animates to the new layout.
        TransitionManager.beginDelayedTransition(rootView, transitions)

        // getValue throws NoSuchElementException when the id is not a key of items.
        val item = items.getValue(menuItem.getId())
        item.select()

        // Deselect previous.
        val oldItem = items[selectedId]
        // On the first selection selectedId is still -1, so the lookup yields null and this block
        // is skipped.
        oldItem?.let { previous ->
            val view = previous.itemView
            val textView = view.findCachedViewById(R.id.titleView) as AppCompatTextView
            textView.visibility = View.GONE
            textView.isSelected = false
            (view.findCachedViewById(R.id.iconView) as ExpandableBottomBarNotificationBadgeView).isSelected = false
            view.isSelected = false
        }

        // Assigned last because the previous item must be looked up by the old id first.
        selectedId = menuItem.getId()
    }

    override fun getReselectionListener(): TriFunction<in View, in BottomBarItem, in Boolean, VoidResult>? {
        return reselectionListener
    }

    override fun setReselectionListener(listener: TriFunction<in View, in BottomBarItem, in Boolean, VoidResult>?) {
        reselectionListener = listener
    }

    override fun getSelectedItem(): BottomBarItem? {
        return if (selectedId == -1) null else items.getValue(selectedId)
    }

    override fun getSelectionListener(): TriFunction<in View, in BottomBarItem, in Boolean, VoidResult>? {
        return selectionListener
    }

    override fun setSelectionListener(listener: TriFunction<in View, in BottomBarItem, in Boolean, VoidResult>?) {
        selectionListener = listener
    }

    override fun iterator(): Iterator<BottomBarItem> {
        // Iterates over a copy of the values, so later changes to items do not affect an iterator
        // already handed out.
        return ArrayList(items.values).iterator()
    }

    override fun selectById(@IdRes id: Int) {
        // Checked up front so the error names the missing id instead of coming from getValue
        // inside selectItem.
        if (!items.containsKey(id)) {
            throw IllegalArgumentException("Cannot select item with id $id because it was not found in the menu")
        }

        selectItem(items.getValue(id))
        // The !! holds because selectItem either sets selectedId to id or returns early when it
        // already equals id.
        val selectedItem = getSelectedItem()!! as BottomBarItemImpl
        selectionListener?.invoke(selectedItem.itemView, selectedItem, false)
    }

    override fun selectFirstEnabled() {
        // An empty menu returns quietly without notifying the listener.
        if (items.isEmpty()) {
            return
        }

        // Takes the first item in insertion order that is both enabled and visible; with A
        // disabled and B enabled and visible, B is chosen, and if none qualifies a
        // NullPointerException is thrown.
        val firstEnabledItem = items.values.firstOrNull {
            it.isEnabled() && it.isVisible()
        } ?: throw NullPointerException("null cannot be cast to non-null type github.com.st235.lib_expandablebottombar.MenuItemImpl")

        selectItem(firstEnabledItem)
        selectionListener?.invoke(firstEnabledItem.itemView, firstEnabledItem, false)
    }
}
