package unnamed

/** Replaces the range with the substring at that range of the [sequence]. */
class RangeSubstringMapper(private val sequence: CharSequence) : (IntRange) -> String {
  /**
   * IntRange.last is inclusive, so +1 gives the exclusive end. Range 2..4 of "abcdef" gives "cde".
   */
  override fun invoke(range: IntRange): String = sequence.subSequence(range.first, range.last + 1).toString()
}
