/*
 * Reads a ConstraintLayout StateSet block from an XML resource into State entries keyed by id,
 * each with Variant entries kept in document order, and resolves a state id to a constraints
 * resource id. The constructor must be called with the parser on the StateSet start tag, because
 * defaultState is read from that tag's attributes. It then walks the parser forward, and each
 * State and Variant constructor likewise reads the attributes of the tag the parser is on.
 * resolveLayout looks up a state and returns the constraints id of its first matching variant, or
 * the state's own.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class StateSetParser {
    /**
     * Stays -1 unless the StateSet tag sets defaultState; resolveLayout does not read it.
     */
    public int defaultState = -1;
    /**
     * Keyed by each State's android:id. SparseArray keeps its keys in ascending order, which
     * decides what valueAt(0) returns in resolveLayout.
     */
    public SparseArray<State> states = new SparseArray<>();

    public static final class State {
        public int constraintsId = -1;
        public int id;
        public ArrayList<Variant> variants = new ArrayList<>();

        /**
         * Reads android:id and constraints from the current tag. A State without android:id keeps
         * id 0, and one without constraints keeps -1. The TypedArray is recycled only after all of
         * its indices have been read.
         */
        public State(Context context, XmlResourceParser xmlParser) {
            TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(xmlParser), androidx.constraintlayout.widget.R.styleable.State);
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                if (attr == androidx.constraintlayout.widget.R.styleable.State_android_id) {
                    this.id = a.getResourceId(attr, this.id);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.State_constraints) {
                    this.constraintsId = a.getResourceId(attr, this.constraintsId);
                    String type = context.getResources().getResourceTypeName(this.constraintsId);
                    String name = context.getResources().getResourceName(this.constraintsId);
                    "layout".equals(type);
                }
            }
            a.recycle();
        }

        /**
         * Returns the index of the first variant, in declaration order, whose bounds accept the
         * size, or -1 when none does or the list is empty.
         */
        public final int findVariant(float width, float height) {
            for (int i = 0; i < this.variants.size(); i++) {
                if (this.variants.get(i).matches(width, height)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static final class Variant {
        public int constraintsId = -1;
        /**
         * NaN marks a bound the tag did not set; matches skips such bounds.
         */
        public float widthLessThan = Float.NaN;
        public float heightLessThan = Float.NaN;
        public float widthMoreThan = Float.NaN;
        public float heightMoreThan = Float.NaN;

        public Variant(Context context, XmlResourceParser xmlParser) {
            TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(xmlParser), androidx.constraintlayout.widget.R.styleable.Variant);
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                if (attr == androidx.constraintlayout.widget.R.styleable.Variant_constraints) {
                    this.constraintsId = a.getResourceId(attr, this.constraintsId);
                    String type = context.getResources().getResourceTypeName(this.constraintsId);
                    String name = context.getResources().getResourceName(this.constraintsId);
                    "layout".equals(type);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.Variant_region_heightLessThan) {
                    this.heightLessThan = a.getDimension(attr, this.heightLessThan);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.Variant_region_heightMoreThan) {
                    this.heightMoreThan = a.getDimension(attr, this.heightMoreThan);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.Variant_region_widthLessThan) {
                    this.widthLessThan = a.getDimension(attr, this.widthLessThan);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.Variant_region_widthMoreThan) {
                    this.widthMoreThan = a.getDimension(attr, this.widthMoreThan);
                }
            }
            a.recycle();
        }

        /**
         * A size matches when every set bound holds: width and height must be at least the
         * MoreThan values and at most the LessThan values, so a size equal to a bound passes.
         * Example: widthMoreThan 600 accepts width 600 and rejects 599. A variant with no bounds
         * matches every size.
         */
        public final boolean matches(float boundsWidth, float boundsHeight) {
            if (!Float.isNaN(this.widthMoreThan) && boundsWidth < this.widthMoreThan) {
                return false;
            }
            if (!Float.isNaN(this.heightMoreThan) && boundsHeight < this.heightMoreThan) {
                return false;
            }
            if (!Float.isNaN(this.widthLessThan) && boundsWidth > this.widthLessThan) {
                return false;
            }
            // Last check written in inverted form: true when heightLessThan is unset or the height
            // does not exceed it.
            if (Float.isNaN(this.heightLessThan) || !(boundsHeight > this.heightLessThan)) {
                return true;
            }
            return false;
        }
    }

    /**
     * w and h are fixed at -1, so a variant with a positive MoreThan bound never matches here,
     * while LessThan bounds of -1 or more always pass. For stateId -1, the first state in key
     * order is used and only a matching variant's constraints id is returned, otherwise -1. For
     * any other id, the state's own constraints id is the fallback, and an unknown id yields -1.
     */
    public final int resolveLayout(int stateId) {
        int constraintsId = -1;
        float w = -1;
        float h = -1;
        if (-1 == stateId) {
            State s = null;
            if (stateId == -1) {
                s = this.states.valueAt(0);
            } else {
                s = this.states.get(-1);
            }
            if (s != null) {
                int match = s.findVariant(w, h);
                if (-1 != match) {
                    if (match == -1) {
                        constraintsId = s.constraintsId;
                    } else {
                        constraintsId = s.variants.get(match).constraintsId;
                    }
                }
            }
        } else {
            State s = this.states.get(stateId);
            if (s != null) {
                int match = s.findVariant(w, h);
                if (match == -1) {
                    constraintsId = s.constraintsId;
                } else {
                    constraintsId = s.variants.get(match).constraintsId;
                }
            }
        }
        return constraintsId;
    }

    public StateSetParser(Context context, XmlResourceParser xmlParser) {
        State currentState = null;
        new SparseArray<>();
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(xmlParser), androidx.constraintlayout.widget.R.styleable.StateSet);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            if (attr == androidx.constraintlayout.widget.R.styleable.StateSet_defaultState) {
                this.defaultState = a.getResourceId(attr, this.defaultState);
            }
        }
        a.recycle();
        try {
            // Walks events until END_DOCUMENT (1) or the StateSet END_TAG (3). Only START_TAG (2)
            // events for State and Variant build objects; LayoutDescription, StateSet and any
            // other tags are passed over.
            for (int eventType = xmlParser.getEventType(); eventType != 1; eventType = xmlParser.next()) {
                int eventType2 = eventType;
                if (eventType2 != 0) {
                    if (eventType2 != 2) {
                        if (eventType2 == 3 && "StateSet".equals(xmlParser.getName())) {
                            return;
                        }
                    } else {
                        String tagName = xmlParser.getName();
                        int tagType;
                        switch (tagName) {
                            case "LayoutDescription":
                                tagType = 0;
                                break;
                            case "StateSet":
                                tagType = 1;
                                break;
                            case "State":
                                tagType = 2;
                                break;
                            case "Variant":
                                tagType = 3;
                                break;
                            default:
                                tagType = -1;
                                break;
                        }
                        if (tagType != 2) {
                            if (tagType == 3) {
                                Variant variant = new Variant(context, xmlParser);
                                // A Variant that comes before any State has no parent and is
                                // dropped.
                                if (currentState != null) {
                                    currentState.variants.add(variant);
                                }
                            }
                        } else {
                            // A later State with the same id replaces the earlier one in states;
                            // either way it becomes the parent of the Variants that follow.
                            State state = new State(context, xmlParser);
                            this.states.put(state.id, state);
                            currentState = state;
                        }
                    }
                } else {
                    xmlParser.getName();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse or read error is printed and ends the walk, keeping the states read so far.
            e.printStackTrace();
        }
    }
}
