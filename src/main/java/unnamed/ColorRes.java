package unnamed;

public final class ColorRes {
}
