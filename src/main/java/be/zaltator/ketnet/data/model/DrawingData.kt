/*
 * Holds a saved drawing's dates, owning profile and drawn objects.
 */
package be.zaltator.ketnet.data.model

data class DrawingData(
        val saveDate: Long,
        val createDate: Long,
        val profileId: String,
        val savedObjects: List<SavedDrawObject>
)
