package unnamed;

/**
 * Stand-in for the file downloader library's request builder (the library isn't served): the file
 * at url, saved as dirPath/fileName.
 */
public final class DownloadInfo {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadInfo(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
