/*
 * Implements AppDatabase for Room by creating, dropping and validating the reports_face_history
 * table and supplying its DAO. Room uses the delegate from createOpenDelegate when it opens the
 * file. createAllTables runs on a new file, onValidateSchema compares the live table with the
 * expected columns, and onOpen starts invalidation tracking. The identity hash written to
 * room_master_table lets later opens notice a schema that no longer matches this code.
 */
package `fun`.game4play.health.android.dao

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Default lazy is synchronized, so concurrent first historyDao calls still build a single DAO
   * for this database.
   */
  private val _reportsFaceResponseDao: Lazy<ReportsFaceResponseDao> = lazy {
    ReportsFaceResponseDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version, the identity hash and the legacy hash; the identity
    // hash must equal the one inserted into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "4642dd3f9c322d205c9697d50a31004b", "6dc146fc390e29bfd64de6c67f761246") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // report_summary, score, source and face_photo are the only nullable columns; id is the
        // text primary key, and the list and summary columns hold the JSON text that Converters
        // produces.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reports_face_history` (`id` TEXT NOT NULL, `composite_dimensions` TEXT NOT NULL, `health_indicators` TEXT NOT NULL, `report_summary` TEXT, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `gender` TEXT NOT NULL, `locked` INTEGER NOT NULL, `measured_at` INTEGER NOT NULL, `score` INTEGER, `user_id` TEXT NOT NULL, `source` TEXT, `face_photo` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4642dd3f9c322d205c9697d50a31004b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; createAllTables later rewrites the master row with
        // INSERT OR REPLACE.
        connection.execSQL("DROP TABLE IF EXISTS `reports_face_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so that writes to reports_face_history can notify observers
        // registered with the InvalidationTracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before migrations; with no FTS tables there are no sync triggers to remove.
        dropFtsSyncTriggers(connection)
      }
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column lists the name, SQL type, notNull flag and primary-key position (1 only for
        // id); the flags must agree with the CREATE TABLE statement.
        val _columnsReportsFaceHistory: MutableMap<String, TableInfo.Column> = mutableMapOf(
            "id" to TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "composite_dimensions" to TableInfo.Column("composite_dimensions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "health_indicators" to TableInfo.Column("health_indicators", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "report_summary" to TableInfo.Column("report_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "updated_at" to TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "created_at" to TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "gender" to TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "locked" to TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "measured_at" to TableInfo.Column("measured_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "score" to TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "user_id" to TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "source" to TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "face_photo" to TableInfo.Column("face_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysReportsFaceHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReportsFaceHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReportsFaceHistory: TableInfo = TableInfo("reports_face_history", _columnsReportsFaceHistory, _foreignKeysReportsFaceHistory, _indicesReportsFaceHistory)
        val _existingReportsFaceHistory: TableInfo = TableInfo.read(connection, "reports_face_history")
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message prints the expected and found tables so a mismatch can be read from the error.
        if (!_infoReportsFaceHistory.equals(_existingReportsFaceHistory)) {
          return RoomOpenDelegate.ValidationResult(false, "reports_face_history(fun.game4play.health.android.entity.ReportsFaceHistory).\n Expected:\n" + _infoReportsFaceHistory + "\n Found:\n" + _existingReportsFaceHistory)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only reports_face_history is tracked; there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "reports_face_history")
  }

  public override fun clearAllTables() {
    // false matches the empty foreign-key set, so clearing deletes this table's rows without any
    // foreign-key handling.
    super.performClear(false, "reports_face_history")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = buildMap {
      put(ReportsFaceResponseDao::class, ReportsFaceResponseDao_Impl.getRequiredConverters())
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  /**
   * Empty, matching the empty autoMigrations list on AppDatabase.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return mutableListOf<Migration>()
  }

  public override fun historyDao(): ReportsFaceResponseDao = _reportsFaceResponseDao.value
}
