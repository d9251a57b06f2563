/*
 * Suggestions request body: a current string plus the strings already seen.
 */
package be.zaltator.ketnet.data.repository.home.input

data class SuggestionsQuery(
    val current: String,
    val seen: List<String>
)
