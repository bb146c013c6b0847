package unnamed;

/**
 * What the downloader stored about a partly downloaded file: its full length and the bytes already
 * in its .temp file, from which a download resumes.
 */
public class ExistingFileInfo {
    public long totalBytes;
    public long downloadedBytes;
    public String eTag;
}
