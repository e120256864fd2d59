package ai.dordevik.anurasdk.output.style

/**
 * A style resource chosen for a page; -1 when none is.
 */
class ThemeStyleRef(val styleRes: Int)
