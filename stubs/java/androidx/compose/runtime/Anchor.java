// Stand-in: Compose runtime is not served, so this is the least of it that AppHelper needs:
// an anchor into the slot table, at a location that counts back from the end when negative.
package androidx.compose.runtime;

public final class Anchor {
    public int location;

    public Anchor(int location) {
        this.location = location;
    }
}
