/*
 * Access to the stored drawings: lookup by id, a count, observable and blocking full reads,
 * inserts that overwrite and two kinds of delete.
 */
package be.zaltator.ketnet.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import be.zaltator.ketnet.data.model.Drawing

@Dao
interface JuniorContentDao {

    /**
     * Returns null when no drawing has that id.
     */
    @Query("SELECT * FROM drawing WHERE id=:id ")
    fun getDrawing(id: String): Drawing?

    @Query("SELECT COUNT(*) FROM drawing")
    fun count(): Int?

    @Query("SELECT * FROM drawing")
    @Transaction
    fun loadAllDrawings(): LiveData<List<Drawing>>

    /**
     * Blocking version of loadAllDrawings, so Room rejects it on the main thread unless main
     * thread queries are allowed.
     */
    @Query("SELECT * FROM drawing")
    @Transaction
    fun getAllDrawings(): List<Drawing>

    /**
     * A drawing whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDrawing(drawing: Drawing)

    /**
     * Same replace rule for each item, so duplicates in the list leave the last one stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllDrawings(drawingList: List<Drawing>)

    /**
     * Deletes by primary key; a drawing that is not stored changes nothing.
     */
    @Delete
    fun deleteDrawing(drawing: Drawing)

    /**
     * Keeps only drawings whose id is in the list, so an empty list clears the table.
     */
    @Query("DELETE FROM drawing WHERE drawing.id NOT IN(:newDrawingIds)")
    fun deleteOldDrawings(newDrawingIds: List<String>)
}
