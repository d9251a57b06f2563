/*
 * Room database holding one drawing table at schema version 1, with string list and drawing
 * converters for fields Room cannot store directly.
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
abstract class ActiveJuniorContentDatabase : RoomDatabase() {
    companion object {
        /**
         * Name constant that differs from JuniorContentDatabase's, although both classes declare
         * the same entity, version and converters.
         */
        const val databaseName = "active_junior_content_database"
    }

    abstract fun getJuniorContentDao(): JuniorContentDao
}
