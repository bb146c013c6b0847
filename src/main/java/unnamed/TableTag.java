/*
 * Named font table tag wrapping a string, with two shared constants; two tags are equal when their
 * strings are equal, and toString returns that string.
 */
package unnamed;

/** Names of font tables. */
public final class TableTag {
    public static final TableTag TABLE_DIRECTORY = new TableTag("tableDirectory");

    public static final TableTag NAME = new TableTag("name");

    public final String value;

    public TableTag(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TableTag)) {
            return false;
        }
        final TableTag lhs = (TableTag) o;

        // So new TableTag("name") equals NAME, and hashCode agrees since it also uses the string.
        return value.equals(lhs.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
