package unnamed;

public final class ContentPassthroughListener implements ContentReceiver {
    @Override
    public final ContentInfoBuilder onReceiveContent(ContentInfoBuilder payload) {
        return payload;
    }
}
