/*
 * Describes an article context in which only the type is required. Every other field defaults to
 * null, but toMap still writes it as a null-valued key, so the map always has seven entries. Keys
 * get an "article" prefix, except the two timestamps.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class ContentArticle(
    val type: String,
    val author: String? = null,
    val wordcount: Int? = null,
    val videocount: Int? = null,
    val audiocount: Int? = null,
    val publishtimestamp: Long? = null,
    val updatetimestamp: Long? = null,
    override val schema: String = contentArticleContextSchema
) : Schema {
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "articletype" to this.type,
            "articleauthor" to this.author,
            "articlewordcount" to this.wordcount,
            "articlevideocount" to this.videocount,
            "articleaudiocount" to this.audiocount,
            "publishtimestamp" to this.publishtimestamp,
            "updatetimestamp" to this.updatetimestamp
        )
    }

    companion object{
        private const val contentArticleContextSchema = "iglu:be.zaltator/context_content_article/jsonschema/1-2-0"
    }
}
