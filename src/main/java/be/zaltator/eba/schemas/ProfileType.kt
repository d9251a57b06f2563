package be.zaltator.eba.schemas

/**
 * The kind of profile that uses the app; sent as its constant name (profiletype).
 */
enum class ProfileType {
    adult,
    child
}
