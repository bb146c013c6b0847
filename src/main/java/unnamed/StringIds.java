package unnamed;

public final class StringIds {
}
