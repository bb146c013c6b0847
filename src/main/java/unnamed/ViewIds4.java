package unnamed;

public final class ViewIds4 {
}
