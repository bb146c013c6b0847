package unnamed;

/**
 * Stand-in for the page indicator library's animation value type (the library isn't served; its
 * view is a plain row of dots): the value holders implement it.
 */
public interface Indicator {
}
