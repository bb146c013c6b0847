package unnamed

/**
 * Number of mesh columns and rows of a placeholder image.
 */
data class GridSize(val columns: Int, val rows: Int)
