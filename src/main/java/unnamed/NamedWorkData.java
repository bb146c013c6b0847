package unnamed;

/**
 * Pairing of a work name and its data.
 */
public final class NamedWorkData {

    /**
     * Both fields are final, so a pair never changes after construction.
     */
    public final String name;
    public final androidx.work.Data data;

    public NamedWorkData(String name, androidx.work.Data data) {
        this.name = name;
        this.data = data;
    }
}
