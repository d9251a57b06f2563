package be.zaltator.eba.schemas

/**
 * How a list of elements is laid out; sent as its constant name (listtype).
 */
enum class ListType {
    swimlane,
    grid,
    carousel
}
