package unnamed;

public final class LayoutResources {
}
