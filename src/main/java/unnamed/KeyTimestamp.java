/*
 * Value pair of a string key and a timestamp, equal when both match.
 */
package unnamed;

public final class KeyTimestamp
{
  public KeyTimestamp(final String key, final long timestamp)
  {
    this.key = key;
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }

    if (!(obj instanceof KeyTimestamp))
    {
      return false;
    }

    final KeyTimestamp kt = (KeyTimestamp) obj;

    // key must not be null here or in hashCode, while timestamp may be null in both.
    if (!key.equals(kt.key))
    {
      return false;
    }

    if (timestamp != null ? !timestamp.equals(kt.timestamp) : kt.timestamp != null)
    {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode()
  {
    int h = key.hashCode();

    // A null timestamp adds 0, matching equals treating two null timestamps as equal.
    h = 31 * h + (timestamp != null ? timestamp.hashCode() : 0);

    return h;
  }

  public String key;
  public Long timestamp;
}
