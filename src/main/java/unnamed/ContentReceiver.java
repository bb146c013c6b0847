package unnamed;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface ContentReceiver {
    ContentInfoBuilder onReceiveContent(ContentInfoBuilder contentInfoBuilder);
}
