/*
 * Declares the Room database with the single reports_face_history entity, using Converters for its
 * JSON columns, and builds one shared instance.
 */
package `fun`.game4play.health.android.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import javax.inject.Singleton

@Database(
    entities = [ReportsFaceHistory::class],
    version = 1,
    autoMigrations = []
)
@Singleton
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): ReportsFaceResponseDao

    companion object {
        // 所有可调用
        val instance: AppDatabase =
            Room.databaseBuilder(App.instance, AppDatabase::class.java, "history_db.db")
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                    }
                })
                .build()
    }
}
