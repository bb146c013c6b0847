/*
 * Static helpers that read a value from a TypedArray only when the XML element being parsed
 * declares the named attribute in the Android resource namespace. Otherwise they return the
 * caller's default, null or a zero color. Callers pass both the attribute name, which is checked
 * on the parser, and the TypedArray index for that same attribute.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class XmlAttributeReader {
    public static ComplexColorValue readColorAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        ComplexColorValue color;
        if (!hasAttribute(xmlPullParser, str)) {
            return new ComplexColorValue(null, null, 0);
        }
        TypedValue typedValue = new TypedValue();
        typedArray.getValue(i, typedValue);
        // Types 28 to 31 are the literal color-int types; for example, "#FF0000" stores 0xFFFF0000
        // in data, so no resource lookup is needed.
        if (typedValue.type >= 28 && typedValue.type <= 31) {
            return new ComplexColorValue(null, null, typedValue.data);
        }
        Resources resources = typedArray.getResources();
        // Any other value is resolved as a resource id, and a failed or null load falls back to
        // the zero color.
        int resourceId = typedArray.getResourceId(i, 0);
        try {
            color = ComplexColorValue.fromResource(resources, resourceId, theme);
        } catch (Exception ignored) {
            color = null;
        }
        return color != null ? color : new ComplexColorValue(null, null, 0);
    }

    public static float getFloatAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, float f) {
        return !hasAttribute(xmlPullParser, str) ? f : typedArray.getFloat(i, f);
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int i2) {
        return !hasAttribute(xmlPullParser, str) ? i2 : typedArray.getInt(i, i2);
    }

    public static String getStringAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i) {
        if (!hasAttribute(xmlPullParser, str)) {
            return null;
        }
        return typedArray.getString(i);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        // Without a theme only plain resource values are read, so theme attribute references in
        // the XML are not resolved.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, iArr);
        }
        // No default style attribute or default style resource is applied.
        return theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }
}
