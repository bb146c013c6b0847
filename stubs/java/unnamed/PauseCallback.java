package unnamed;

/** Stand-in for the file downloader library's pause listener (the library isn't served). */
public interface PauseCallback {
    void onPause();
}
