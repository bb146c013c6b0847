/*
 * A header element with a required name, an optional value and an ordered array of name/value
 * parameters, implementing the Apache HttpCore HeaderElement contract. equals and hashCode both
 * walk the name, the value and every parameter in array order, so two elements holding the same
 * parameters in a different order are unequal. toString renders the same fields as "name=value;
 * param; param". Accessors read straight from the final fields, and only getParameters hands out a
 * copy of the array.
 */
package unnamed;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;

public final class BasicHeaderElement implements HeaderElement, Cloneable {
    public final String name;
    public final String value;
    /**
     * Never null after construction; it holds the caller's array itself, not a copy.
     */
    public final NameValuePair[] parameters;

    public BasicHeaderElement(String name, String value, NameValuePair[] parameters) {
        // The name is required; the value may be null and is then left out of toString.
        Logger2.notNull(name, "Name");
        this.name = name;
        this.value = value;
        if (parameters != null) {
            this.parameters = parameters;
        } else {
            // An empty array replaces null so every method can read length without a null check.
            this.parameters = new NameValuePair[0];
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the clone shares the same parameters array and strings with this one.
            // The class implements Cloneable, so the catch branch only rethrows a checked
            // exception that Object.clone does not raise here.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof BasicHeaderElement) {
            BasicHeaderElement that = (BasicHeaderElement) object;
            boolean sameNameAndValue;
            // Names compare case-sensitively here, unlike the case-insensitive lookup in
            // getParameterByName.
            if (this.name.equals(that.name)) {
                if (this.value == null) {
                    sameNameAndValue = that.value == null;
                } else {
                    sameNameAndValue = this.value.equals(that.value);
                }
            } else {
                sameNameAndValue = false;
            }

            if (sameNameAndValue) {
                boolean sameParameters;
                compare: {
                    mismatch: {
                        NameValuePair[] ours = this.parameters;
                        NameValuePair[] theirs = that.parameters;
                        if (ours != null) {
                            if (theirs == null || ours.length != theirs.length) {
                                break mismatch;
                            }

                            // Parameters must match pairwise at the same index; a null entry
                            // matches only a null entry.
                            for (int index = 0; index < ours.length; ++index) {
                                NameValuePair ourItem = ours[index];
                                NameValuePair theirItem = theirs[index];
                                boolean sameItem;
                                if (ourItem == null) {
                                    sameItem = theirItem == null;
                                } else {
                                    sameItem = ourItem.equals(theirItem);
                                }

                                if (!sameItem) {
                                    break mismatch;
                                }
                            }

                            sameParameters = true;
                            break compare;
                        }

                        // Reached only when our array is null; the elements are equal only if
                        // theirs is null too.
                        if (theirs == null) {
                            sameParameters = true;
                            break compare;
                        }
                    }

                    sameParameters = false;
                }

                if (sameParameters) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int getParameterCount() {
        return this.parameters.length;
    }

    @Override
    public final NameValuePair getParameter(int index) {
        // An index outside 0..getParameterCount()-1 throws ArrayIndexOutOfBoundsException.
        return this.parameters[index];
    }

    /** The first parameter whose name matches, ignoring case; null when none does. */
    @Override
    public final NameValuePair getParameterByName(String name) {
        Logger2.notNull(name, "Name");
        for (NameValuePair param : this.parameters) {
            if (param.getName().equalsIgnoreCase(name)) {
                return param;
            }
        }
        return null;
    }

    @Override
    public final NameValuePair[] getParameters() {
        // Returns a copy of the array so callers cannot reorder or replace the stored entries; the
        // pair objects themselves are shared.
        return (NameValuePair[]) this.parameters.clone();
    }

    @Override
    public final int hashCode() {
        NameValuePair[] params = this.parameters;
        // Seeds with 17 and folds in the name, the value, then each parameter in order, the same
        // fields equals compares.
        int hash = Logger2.hash(17, this.name);
        hash = Logger2.hash(hash, this.value);
        int count = params.length;

        for (int index = 0; index < count; index = index + 1) {
            NameValuePair param = params[index];
            hash = Logger2.hash(hash, param);
        }

        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.name);
        if (this.value != null) {
            builder.append("=");
            builder.append(this.value);
        }

        NameValuePair[] params = this.parameters;
        int count = params.length;

        // For name "a", value "b" and one parameter p this yields "a=b; " followed by p's string
        // form; with no value it starts with just "a".
        for (int index = 0; index < count; ++index) {
            NameValuePair param = params[index];
            builder.append("; ");
            builder.append(param);
        }

        return builder.toString();
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
