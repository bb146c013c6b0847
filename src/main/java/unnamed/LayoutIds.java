package unnamed;

public final class LayoutIds {
}
