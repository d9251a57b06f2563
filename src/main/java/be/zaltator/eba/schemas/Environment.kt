package be.zaltator.eba.schemas

/**
 * Environments with their EBA names
 */
enum class Environment(val ebaName: String) {
    /**
     * Each ebaName repeats its constant name, so renaming a constant leaves the sent string
     * unchanged.
     */
    prod("prod"),
    stag("stag"),
    dev("dev"),
    test("test"),
    local("local"),
    unknown("unknown")
}
