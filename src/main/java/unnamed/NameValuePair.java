package unnamed;

import java.io.Serializable;

import org.apache.http.util.Args;
import org.apache.http.util.LangUtils;

/**
 * A simple class encapsulating an attribute/value pair.
 */
public final class NameValuePair implements org.apache.http.NameValuePair, Cloneable, Serializable {

    private static final long serialVersionUID = -6437800749411518984L;

    /** Name. */
    private final String name;

    /** Value. */
    private final String value;

    /**
     * Default Constructor taking a name and a value. The value may be null.
     *
     * @param name The name.
     * @param value The value.
     */
    public NameValuePair(final String name, final String value) {
        super();
        // A pair must have a name; the value alone may be null.
        Args.notNull(name, "Name");
        this.name = name;
        this.value = value;
    }

    @Override
    public Object clone() {
        // The class implements Cloneable, so Object.clone does not throw here; the copy shares the
        // same name and value strings.
        try {
            return super.clone();
        } catch (final CloneNotSupportedException e) {
            throw sneakyThrow(e); // Should never happen
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NameValuePair) {
            final NameValuePair that = (NameValuePair) object;
            // Names must match, and two null values count as equal.
            return this.name.equals(that.name)
                    && (this.value == null ? that.value == null : this.value.equals(that.value));
        } else {
            return false;
        }
    }

    /**
     * Get the name.
     *
     * @return String name The name
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Get the value.
     *
     * @return String value The current value.
     */
    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }

    @Override
    public String toString() {
        // A null value prints as the bare name, with no "=" sign.
        if (this.value == null) {
            return this.name;
        }
        // Sized to the exact result, so the builder never grows: name "a" and value "bc" give 1 +
        // 1 + 2 = 4.
        final int len = this.name.length() + 1 + this.value.length();
        final StringBuilder buffer = new StringBuilder(len);
        buffer.append(this.name);
        buffer.append("=");
        buffer.append(this.value);
        return buffer.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased, so the original exception propagates unchanged; the return type only
        // lets callers write "throw".
        throw (T) thrown;
    }

}
