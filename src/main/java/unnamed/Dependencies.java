package unnamed;

public final class Dependencies {
    public DataStore dataStore;
    public Repository repository;
    public Cache2 cache;
    public Tracker tracker;

    /**
     * The repository and the tracker share one DataStore instance, so it must be created first.
     */
    public Dependencies() {
        this.dataStore = new DataStore();
        this.repository = new Repository(dataStore); // Pass the data store to the repository
        this.cache = new Cache2();
        this.tracker = new Tracker(dataStore); // Pass the data store to the tracker
    }
}
