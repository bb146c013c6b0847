/*
 * Builds Typefaces on the platform Font and FontFamily APIs. Font entries come from resources,
 * from content URIs or from one resource file. Each multi-font path loads the fonts one by one
 * into a family builder, skipping any that fail with IOException, and returns null when none load
 * or any other exception escapes. That family then gets the style of its member closest to the
 * requested style bits, as picked by findClosestFont and styleDistance. The stream-based and
 * best-info entry points always throw.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontBuilderApi29 extends TypefaceFactory {
    /**
     * Gives one point per 100 weight units of difference, plus 2 when the slants differ. For
     * example, 400 upright against 700 italic gives 300/100 + 2 = 5, and integer division makes a
     * gap of 50 count as 0.
     */
    public static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        return Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100 + (fontStyle.getSlant() == fontStyle2.getSlant() ? 0 : 2);
    }

    /**
     * Needs a family with at least one font, because font 0 seeds the search before the loop
     * starts at index 1.
     */
    public static Font findClosestFont(FontFamily fontFamily, int i) {
        Font font;
        // Bit 1 of the style picks weight 700 instead of 400, and bit 2 picks slant 1 instead of
        // 0. So 3 asks for 700 with slant 1.
        FontStyle fontStyle = new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0);
        int styleDistance = styleDistance(fontStyle, fontFamily.getFont(0).getStyle());
        Font closest = fontFamily.getFont(0);
        int index = 1;
        while (true) {
            // At the end, font takes the best candidate, so the returned value is the closest font
            // and not the last one scanned.
            if (index >= fontFamily.getSize()) {
                font = closest;
                break;
            }
            font = fontFamily.getFont(index);
            int candidateDistance = styleDistance(fontStyle, font.getStyle());
            // The strict comparison keeps the earliest font on ties. With distances 1, 1, 0 the
            // third font wins, and with 1, 1 the first is kept.
            if (candidateDistance < styleDistance) {
                styleDistance = candidateDistance;
                closest = font;
            }
            index++;
        }
        return font;
    }

    @Override
    public final Typeface createFromFamilyEntry(Context context, FontResourceEntries.FamilyEntry familyEntry, Resources resources, int i) {
        try {
            FontResourceEntries.FileEntry[] entries = familyEntry.entries;
            int length = entries.length;
            FontFamily.Builder builder = null;
            // Each entry gives a weight, italic flag, TTC index and variation settings. The first
            // font that builds seeds the family builder, and later fonts are added to it.
            for (int index = 0; index < length; index++) {
                FontResourceEntries.FileEntry entry = entries[index];
                try {
                    Font build = new Font.Builder(resources, entry.resourceId).setWeight(entry.weight).setSlant(entry.italic ? 1 : 0).setTtcIndex(entry.ttcIndex).setFontVariationSettings(entry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException ignored) {
                }
            }
            // A null builder means no entry produced a font, including an empty entry array.
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            // The family's closest match to the requested bits sets the Typeface style. An
            // exception here or in the loop, other than a per-font IOException, makes the method
            // return null.
            return new Typeface.CustomFallbackBuilder(family).setStyle(findClosestFont(family, i).getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontFileInfo[] fontInfos, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int length = fontInfos.length;
            FontFamily.Builder builder = null;
            for (int index = 0; index < length; index++) {
                FontFileInfo fontInfo = fontInfos[index];
                try {
                    // Each URI is opened read-only through the content resolver. A null descriptor
                    // skips that entry.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null);
                    if (openFileDescriptor == null) {
                        continue;
                    }
                    try {
                        Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        } else {
                            builder.addFont(build);
                        }
                    } catch (Throwable th) {
                        // When building fails, the descriptor is closed first and the failure is
                        // rethrown. A close error is attached as suppressed, so the build error is
                        // the one reported. An IOException then only drops this entry.
                        try {
                            openFileDescriptor.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    // On success the descriptor is closed right after its font is added to the
                    // builder.
                    openFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(findClosestFont(family, i).getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream) {
        // Always throws, so callers on this path must use the resource or font-info routes.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourceFile(Context context, Resources resources, int resourceId, String str, int style) {
        try {
            // The name and style arguments are ignored. The Typeface takes the style of the single
            // font loaded from the resource.
            Font build = new Font.Builder(resources, resourceId).build();
            FontFamily family = new FontFamily.Builder(build).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(build.getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final FontFileInfo findBestInfo(int i, FontFileInfo[] fontInfos) {
        // Always throws, like createFromInputStream.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
