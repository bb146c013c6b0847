/*
 * Describes int arrays to an array pool: length read by cast, new arrays, 4 bytes per element and
 * a log tag; a non-int array fails the cast.
 */
package unnamed;

public final class IntegerArrayAdapter implements ArrayPoolAdapter<int[]> {
  @Override
  public final int getArrayLength(Object array) {
    return ((int[]) array).length;
  }

  @Override
  public final int[] newArray(int length) {
    return new int[length];
  }

  @Override
  public final int getElementSize() {
    return Integer.SIZE / Byte.SIZE;
  }

  @Override
  public final String getTag() {
    return "IntegerArrayPool";
  }
}
