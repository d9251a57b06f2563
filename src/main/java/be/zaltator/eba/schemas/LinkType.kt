package be.zaltator.eba.schemas

/**
 * Where a clicked link leads; sent as its constant name (linktype).
 */
enum class LinkType {
    internal,
    external
}
