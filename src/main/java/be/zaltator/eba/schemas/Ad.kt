/*
 * Describes one ad as an event context: toMap turns its fields into lowercase keys, tagged with an
 * iglu schema id that defaults to a fixed constant.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class Ad(
    val name: String?,
    val id: String,
    val length: Int,
    val type: AdType?,
    val adbreakName: AdBreakName,
    val advertiser: String?,
    val publisher: String?,
    val publishTimestamp: Int?,
    val labels: String?,
    override val schema: String = adContextSchema
) : Schema {
    /**
     * Enums are written as their ebaName strings, so a null type gives a null adtype entry. Every
     * key is always present, even when its value is null.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "adname" to name,
        "adid" to id,
        "adlength" to length,
        "adtype" to type?.ebaName,
        "adbreakname" to adbreakName.ebaName,
        "advertiser" to advertiser,
        "publisher" to publisher,
        "publishtimestamp" to publishTimestamp,
        "adlabels" to labels,
    )

    companion object {
        private const val adContextSchema = "iglu:be.zaltator/context_ad/jsonschema/1-1-0"
    }
}
