/*
 * Builds two lookup tables when the class is first initialized, one indexed by
 * SvgDocumentParser.Attribute ordinal and one by SvgDocumentParser.Element ordinal. A caller reads
 * ATTRIBUTE_CASES[attr.ordinal()] or ELEMENT_CASES[elem.ordinal()] and gets a small int, such as 3
 * for width or 6 for path. The static block fills both tables once, and this class never writes
 * them again, though the arrays are public and mutable. Because the indices come from ordinal() at
 * run time, the tables stay correct if the enum constants are reordered.
 */
package unnamed;

// Maps attribute and element ordinals to the case numbers used by the parser's switch statements.
public final class TagSwitchMaps {
    /**
     * Sized by Attribute.values().length, so every ordinal is a valid index and a lookup never
     * goes out of bounds.
     */
    public static final int[] ATTRIBUTE_CASES = new int[SvgDocumentParser.Attribute.values().length];
    /**
     * Sized the same way for Element, and an element left unmapped reads the default 0, which no
     * assignment here uses.
     */
    public static final int[] ELEMENT_CASES = new int[SvgDocumentParser.Element.values().length];

    static {
        // The numbers follow the order of these assignments, not the enum's order, so x gets 1
        // whatever its ordinal is. Each mapped constant needs a distinct number, or two constants
        // would fall into the same case.
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.x.ordinal()] = 1;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.y.ordinal()] = 2;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.width.ordinal()] = 3;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.height.ordinal()] = 4;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.version.ordinal()] = 5;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.href.ordinal()] = 6;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.preserveAspectRatio.ordinal()] = 7;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.d.ordinal()] = 8;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.pathLength.ordinal()] = 9;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.rx.ordinal()] = 10;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.ry.ordinal()] = 11;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.cx.ordinal()] = 12;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.cy.ordinal()] = 13;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.r.ordinal()] = 14;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.x1.ordinal()] = 15;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.y1.ordinal()] = 16;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.x2.ordinal()] = 17;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.y2.ordinal()] = 18;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.dx.ordinal()] = 19;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.dy.ordinal()] = 20;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.requiredFeatures.ordinal()] = 21;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.requiredExtensions.ordinal()] = 22;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.systemLanguage.ordinal()] = 23;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.requiredFormats.ordinal()] = 24;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.requiredFonts.ordinal()] = 25;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.refX.ordinal()] = 26;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.refY.ordinal()] = 27;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.markerWidth.ordinal()] = 28;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.markerHeight.ordinal()] = 29;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.markerUnits.ordinal()] = 30;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.orient.ordinal()] = 31;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.gradientUnits.ordinal()] = 32;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.gradientTransform.ordinal()] = 33;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.spreadMethod.ordinal()] = 34;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.fx.ordinal()] = 35;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.fy.ordinal()] = 36;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.fr.ordinal()] = 37;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.offset.ordinal()] = 38;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.clipPathUnits.ordinal()] = 39;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.startOffset.ordinal()] = 40;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.patternUnits.ordinal()] = 41;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.patternContentUnits.ordinal()] = 42;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.patternTransform.ordinal()] = 43;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.maskUnits.ordinal()] = 44;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.maskContentUnits.ordinal()] = 45;
        // Attribute.style gets 46 here while Element.style gets 30 below, since the two enums have
        // separate constants and separate numbering even where the names match.
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.style.ordinal()] = 46;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.CLASS.ordinal()] = 47;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.viewBox.ordinal()] = 48;
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.type.ordinal()] = 49;
        // media, at 50, is the highest attribute number. A constant added to Attribute later still
        // gets a slot because the length follows values().length, but it reads 0 until it is
        // mapped here.
        ATTRIBUTE_CASES[SvgDocumentParser.Attribute.media.ordinal()] = 50;

        // Element numbering restarts at 1, so the two tables overlap in values: svg and x are both
        // 1. Each table therefore goes only with the switch over its own enum.
        ELEMENT_CASES[SvgDocumentParser.Element.svg.ordinal()] = 1;
        ELEMENT_CASES[SvgDocumentParser.Element.g.ordinal()] = 2;
        ELEMENT_CASES[SvgDocumentParser.Element.defs.ordinal()] = 3;
        ELEMENT_CASES[SvgDocumentParser.Element.a.ordinal()] = 4;
        ELEMENT_CASES[SvgDocumentParser.Element.use.ordinal()] = 5;
        ELEMENT_CASES[SvgDocumentParser.Element.path.ordinal()] = 6;
        ELEMENT_CASES[SvgDocumentParser.Element.rect.ordinal()] = 7;
        ELEMENT_CASES[SvgDocumentParser.Element.circle.ordinal()] = 8;
        ELEMENT_CASES[SvgDocumentParser.Element.ellipse.ordinal()] = 9;
        ELEMENT_CASES[SvgDocumentParser.Element.line.ordinal()] = 10;
        ELEMENT_CASES[SvgDocumentParser.Element.polyline.ordinal()] = 11;
        ELEMENT_CASES[SvgDocumentParser.Element.polygon.ordinal()] = 12;
        ELEMENT_CASES[SvgDocumentParser.Element.text.ordinal()] = 13;
        ELEMENT_CASES[SvgDocumentParser.Element.tspan.ordinal()] = 14;
        ELEMENT_CASES[SvgDocumentParser.Element.tref.ordinal()] = 15;
        ELEMENT_CASES[SvgDocumentParser.Element.SWITCH.ordinal()] = 16;
        ELEMENT_CASES[SvgDocumentParser.Element.symbol.ordinal()] = 17;
        ELEMENT_CASES[SvgDocumentParser.Element.marker.ordinal()] = 18;
        ELEMENT_CASES[SvgDocumentParser.Element.linearGradient.ordinal()] = 19;
        ELEMENT_CASES[SvgDocumentParser.Element.radialGradient.ordinal()] = 20;
        ELEMENT_CASES[SvgDocumentParser.Element.stop.ordinal()] = 21;
        ELEMENT_CASES[SvgDocumentParser.Element.title.ordinal()] = 22;
        ELEMENT_CASES[SvgDocumentParser.Element.desc.ordinal()] = 23;
        ELEMENT_CASES[SvgDocumentParser.Element.clipPath.ordinal()] = 24;
        ELEMENT_CASES[SvgDocumentParser.Element.textPath.ordinal()] = 25;
        ELEMENT_CASES[SvgDocumentParser.Element.pattern.ordinal()] = 26;
        ELEMENT_CASES[SvgDocumentParser.Element.image.ordinal()] = 27;
        ELEMENT_CASES[SvgDocumentParser.Element.view.ordinal()] = 28;
        ELEMENT_CASES[SvgDocumentParser.Element.mask.ordinal()] = 29;
        ELEMENT_CASES[SvgDocumentParser.Element.style.ordinal()] = 30;
        // solidColor, at 31, is the highest element number, and any element without a line here
        // reads 0.
        ELEMENT_CASES[SvgDocumentParser.Element.solidColor.ordinal()] = 31;
    }
}
