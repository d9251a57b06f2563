/*
 * Room database for the profile table at schema version 3, with string list converters and two
 * migrations that each add one column with a default, so older files can be upgraded without
 * losing rows.
 */
package be.zaltator.ketnet.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import be.zaltator.ketnet.data.model.Profile
import com.valsafen.android.internal.content.StringListConverters

@Database(entities = [Profile::class], version = 3, exportSchema = true)
@TypeConverters(StringListConverters::class)
abstract class ProfileDatabase : RoomDatabase() {
    companion object {
        const val databaseName = "profile_database"

        /**
         * Upgrades a version 1 file to version 2; to reach version 3 it must be applied before
         * migration23.
         */
        val migration12 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get an empty string, which lets the new column be NOT NULL at
                // once.
                database.execSQL("ALTER TABLE Profile ADD COLUMN favourites TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Upgrades version 2 to version 3.
         */
        val migration23 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing profiles get 1, so sounds start enabled.
                database.execSQL("ALTER TABLE Profile ADD COLUMN sounds_enabled INTEGER NOT NULL DEFAULT 1")
            }
        }
    }

    abstract fun getProfileDao(): ProfileDao
}
