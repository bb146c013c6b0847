package unnamed;

/**
 * Stand-in for the file downloader library's HTTP client type (the library isn't served; its
 * default client is the first commit's DownloadConnection): each download works on a fresh clone.
 */
public interface DownloadClient {
    Object clone();
}
