/*
 * Reads one JSON object describing a text layer into a TextLayerData. Each known key fills one
 * field, and keys may come in any order. Unknown keys are skipped along with their values. Fields
 * that never appear keep their defaults: justification 3, the overflow flag true, numbers at zero,
 * and null for text, font and points. Only the position and size arrays are multiplied by the
 * scale passed in; font size, tracking and the other numbers are kept as read.
 */
package unnamed;

import android.graphics.PointF;

public final class TextLayerParser implements JsonValueParser {
    /**
     * The parser holds no state, so one shared instance serves every parse.
     */
    public static final TextLayerParser INSTANCE = new TextLayerParser();

    /**
     * Each key's place in this list is the case number that selectName returns, so "t" is 0 (text)
     * and "sz" is 12 (text size).
     */
    public static final JsonReader2.Options KEYS = ((JsonReader2.Options) null).of(
            "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    @Override
    public final Object parse(JsonReader2 reader, float scale) {
        // The reader must be positioned at the start of the object; endObject below consumes its
        // closing brace.
        reader.beginObject();

        String text = null;
        String fontFamily = null;
        float fontSize = 0;
        int justification = 3;
        int tracking = 0;
        float lineHeight = 0;
        float baselineShift = 0;
        int color = 0;
        int strokeColor = 0;
        float strokeWidth = 0;
        boolean hasOverflow = true;
        PointF textPosition = null;
        PointF textSize = null;

        while (reader.hasNext()) {
            int selectionIndex = reader.selectName(KEYS);
            switch (selectionIndex) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontFamily = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    // Out-of-range ordinals fall back to the default justification
                    int justOrdinal = reader.nextInt();
                    if (justOrdinal <= SessionSaver.sizeOf(3) && justOrdinal >= 0) {
                        // The number read is used as an index into SessionSaver.valuesOf(3), not
                        // stored as the justification itself.
                        justification = SessionSaver.valuesOf(3)[justOrdinal];
                    } else {
                        justification = 3;
                    }
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    color = ValueUtils.readColor(reader);
                    break;
                case 8:
                    strokeColor = ValueUtils.readColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    hasOverflow = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    // Both coordinates are scaled, so "ps": [10, 20] with scale 2 gives (20, 40).
                    textPosition = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    textSize = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                default:
                    // Any key outside KEYS lands here; its name and value are both skipped so the
                    // loop stays aligned on the next key.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Arguments must follow the TextLayerData constructor order, and a swap between adjacent
        // float or int parameters would still compile.
        return new TextLayerData(
                text, fontFamily, fontSize, justification, tracking,
                lineHeight, baselineShift, color, strokeColor, strokeWidth,
                hasOverflow, textPosition, textSize
        );
    }
}
