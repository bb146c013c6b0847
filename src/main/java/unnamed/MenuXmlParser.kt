/*
 * Reads a menu XML resource into a list of BottomBarItem entries. The first loop skips events up
 * to the first start tag, which must be menu, or parsing fails with a RuntimeException. The second
 * loop then walks events until the closing menu tag. It builds one item for each item start tag,
 * reading id, icon, title and colors from the styled attributes in attrs.
 */
package unnamed

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class MenuXmlParser(private val context: Context) {
    fun parseMenu(
        parser: XmlResourceParser,
        attrs: AttributeSet
    ): ArrayList<BottomBarItem> {
        val list = ArrayList<BottomBarItem>()
        var tagName: String
        var eventType = parser.eventType
        do {
            if (eventType == XmlPullParser.START_TAG) {
                tagName = parser.name
                if (tagName == "menu") {
                    // Moves past the menu start tag so the second loop begins at its first child
                    // event.
                    eventType = parser.next()
                    break
                }
                throw RuntimeException("Expecting menu, got $tagName")
            }
            eventType = parser.next()
        } while (eventType != XmlPullParser.END_DOCUMENT)

        var done = false
        // done is set on the menu end tag, but next is still called once more before the loop
        // exits. Item tags at any nesting depth inside menu are collected.
        while (!done) {
            tagName = parser.name
            if (eventType == XmlPullParser.END_TAG && tagName == "menu")
                done = true
            if (eventType == XmlPullParser.START_TAG) {
                // Start tags other than item are skipped without error.
                when (tagName) {
                    "item" -> {
                        val a = context.obtainStyledAttributes(
                            attrs,
                            R.styleable.ExpandableBottomBarItem
                        )
                        val id = a.getResourceId(
                            R.styleable.ExpandableBottomBarItem_android_id,
                            0
                        )
                        val iconResId = a.getResourceId(
                            R.styleable.ExpandableBottomBarItem_android_icon,
                            0
                        )
                        val color = a.getColor(
                            R.styleable.ExpandableBottomBarItem_exb_color,
                            Color.TRANSPARENT
                        )
                        // A missing title becomes an empty string rather than null.
                        val title = a.getString(
                            R.styleable.ExpandableBottomBarItem_android_title
                        ) ?: ""

                        val badgeColor = a.getColor(
                            R.styleable.ExpandableBottomBarItem_exb_badgeColor,
                            Color.TRANSPARENT
                        )

                        val badgeTextColor = a.getColor(
                            R.styleable.ExpandableBottomBarItem_exb_badgeTextColor,
                            Color.TRANSPARENT
                        )
                        // Transparent, also the default when the attribute is absent, stands for
                        // no badge color. An item without exb_badgeColor gets null here.
                        val badgeColorNullable = if (badgeColor == Color.TRANSPARENT) null else badgeColor
                        val badgeTextColorNullable = if (badgeTextColor == Color.TRANSPARENT) null else badgeTextColor
                        // Releases the TypedArray once every value is read; it must not be read
                        // after this.
                        a.recycle()
                        // Throws unless the current event is an item start tag.
                        parser.require(XmlPullParser.START_TAG, null, "item")
                        list.add(BottomBarItem(id, iconResId, title, color, badgeColorNullable, badgeTextColorNullable))
                    }
                }
            }
            eventType = parser.next()
        }
        return list
    }
}
