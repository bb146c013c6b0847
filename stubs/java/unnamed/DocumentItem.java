package unnamed;

/**
 * Stand-in for the file picker library's picked file: its uri or path, the public directory kind
 * (Environment.DIRECTORY_*) its copy goes under, and its kind ("file").
 */
public final class DocumentItem {
    public String path;
    public String directory;
    public String type;
}
