package unnamed;

/**
 * Stand-in: a named marker value, as kotlinx.coroutines' internal Symbol (whose constructor takes
 * the name alone); AppHelper's state markers are Symbols compared by identity.
 */
public final class Symbol {
    public final String symbol;
    public final int flags;

    public Symbol(String symbol, int flags) {
        this.symbol = symbol;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }
}
