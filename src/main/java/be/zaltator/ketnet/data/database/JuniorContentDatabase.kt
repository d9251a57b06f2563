/*
 * Room database holding one drawing table at schema version 1 with string list and drawing
 * converters, under its own name constant separate from ActiveJuniorContentDatabase.
 */
package be.zaltator.ketnet.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import be.zaltator.ketnet.data.model.Drawing
import com.valsafen.android.internal.content.DrawingConverters
import com.valsafen.android.internal.content.StringListConverters

@Database(entities = [Drawing::class], version = 1, exportSchema = true)
@TypeConverters(StringListConverters::class, DrawingConverters::class)
abstract class JuniorContentDatabase : RoomDatabase() {
    companion object {
        /**
         * Name constant for this database.
         */
        const val databaseName = "junior_content_database"
    }

    abstract fun getJuniorContentDao(): JuniorContentDao
}
