/*
 * Room database with one content table at schema version 3; the content converters handle fields
 * Room cannot map, and the content DAO is its only query entry point.
 */
package be.zaltator.ketnet.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import be.zaltator.ketnet.data.model.Content
import com.valsafen.android.internal.content.ContentConverters

@Database(entities = [Content::class], version = 3, exportSchema = true)
@TypeConverters(ContentConverters::class)
abstract class CategoryContentDatabase : RoomDatabase() {
    companion object {
        const val databaseName = "category_content_database"
    }

    abstract fun getContentDao(): ContentDao
}
