/*
 * Room database with one content table at schema version 4, using the content converters; it
 * shares the content DAO and entity with the home and category databases.
 */
package be.zaltator.ketnet.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import be.zaltator.ketnet.data.model.Content
import com.valsafen.android.internal.content.ContentConverters

@Database(entities = [Content::class], version = 4, exportSchema = true)
@TypeConverters(ContentConverters::class)
abstract class SearchContentDatabase : RoomDatabase() {
    companion object {
        const val databaseName = "search_content_database"
    }

    abstract fun getContentDao(): ContentDao
}
