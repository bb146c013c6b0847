package unnamed;

public final class ViewIds3 {
}
