/*
 * Maps each gender to its one-letter code, m or f.
 */
package be.zaltator.ketnet.data.model

enum class Gender(val code: String) {
    MALE("m"),
    FEMALE("f");
}
