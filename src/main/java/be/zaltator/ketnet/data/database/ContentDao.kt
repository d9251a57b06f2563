/*
 * Queries shared by the home, category and search content databases, all built on the same content
 * table.
 */
package be.zaltator.ketnet.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import be.zaltator.ketnet.data.model.Content

@Dao
interface ContentDao {

    /**
     * The LiveData emits again whenever Room sees the content table change.
     */
    @Query("SELECT * FROM content")
    fun loadAllContent(): LiveData<List<Content>>

    /**
     * Returns null when no row has that id; only the id is matched, not the category tag.
     */
    @Query("SELECT * FROM content WHERE id=:id ")
    fun getContentItem(id: String): Content?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contentList: List<Content>)

    /**
     * Empties the table; deleteOldContentByPrimaryKeys below instead keeps only rows whose id plus
     * category tag appears in the list, so an empty list also removes every row.
     */
    @Query("DELETE FROM content")
    fun clearContent()

    // The primary key of a row is its id concatenated with its category tag
    @Query("DELETE FROM content WHERE (content.id || content.contentCategoryTag) NOT IN(:newContentPrimaryKeys)")
    fun deleteOldContentByPrimaryKeys (newContentPrimaryKeys: List<String>)
}
