/*
 * Implements ReportsFaceResponseDao over a RoomDatabase, running every statement through
 * performBlocking: reads are read-only with no transaction, and writes run in a writable
 * transaction. Both insert methods share one adapter that binds the thirteen columns of a
 * ReportsFaceHistory, turning the list and summary fields into text with Converters and locked
 * into 1 or 0. Each query prepares a statement, binds its arguments by position, finds each column
 * index by name and rebuilds entities with the reverse conversions. Every statement is closed in a
 * finally block, so it is released even if binding, stepping or conversion throws.
 */
package `fun`.game4play.health.android.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import `fun`.game4play.health.android.entity.CompositeDimension
import `fun`.game4play.health.android.entity.HealthIndicator
import `fun`.game4play.health.android.entity.ReportSummary
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ReportsFaceResponseDao_Impl(
  __db: RoomDatabase,
) : ReportsFaceResponseDao {
  /**
   * A single Converters instance serves the insert adapter and every query, turning list and
   * summary fields into column text and back.
   */
  private val __converters: Converters = Converters()

  /**
   * The database that every performBlocking call runs against, taken from the constructor
   * argument.
   */
  private val __db: RoomDatabase = __db

  /**
   * Assigned once in init, it holds the insert SQL and the column binding shared by insert and
   * insertAll.
   */
  private val insertAdapterOfReportsFaceHistory: EntityInsertAdapter<ReportsFaceHistory>

  init {
    this.insertAdapterOfReportsFaceHistory = object : EntityInsertAdapter<ReportsFaceHistory>() {
      // With INSERT OR REPLACE, a row that clashes with an existing key replaces the old row
      // instead of failing. The thirteen placeholders match bind indexes 1 to 13, in the column
      // order listed here.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reports_face_history` (`id`,`composite_dimensions`,`health_indicators`,`report_summary`,`updated_at`,`created_at`,`gender`,`locked`,`measured_at`,`score`,`user_id`,`source`,`face_photo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes must follow the column list in createQuery, so moving a column means
      // renumbering every later bind.
      public override fun bind(statement: SQLiteStatement, entity: ReportsFaceHistory) {
        statement.bindText(1, entity.id)
        val _tmpComposite_dimensions: String =
            __converters.fromCompositeDimensions(entity.composite_dimensions)
        statement.bindText(2, _tmpComposite_dimensions)
        val _tmpHealth_indicators: String =
            __converters.fromHealthIndicators(entity.health_indicators)
        statement.bindText(3, _tmpHealth_indicators)
        // The summary converter may return null, which is stored as SQL NULL rather than as text.
        val _tmpReport_summary: String? =
            __converters.fromReportSummary(entity.report_summary)
        if (_tmpReport_summary == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpReport_summary)
        }
        statement.bindLong(5, entity.updated_at)
        statement.bindLong(6, entity.created_at)
        statement.bindText(7, entity.gender)
        // Booleans are stored as integers, with true binding 1 and false binding 0, which matches
        // the nonzero test used when reading.
        val _tmp: Int = if (entity.locked) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.measured_at)
        // Score, source and face_photo are nullable, so each is checked for null before binding.
        val _tmpScore: Int? = entity.score
        if (_tmpScore == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpScore.toLong())
        }
        statement.bindText(11, entity.user_id)
        val _tmpSource: String? = entity.source
        if (_tmpSource == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSource)
        }
        val _tmpFace_photo: String? = entity.face_photo
        if (_tmpFace_photo == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpFace_photo)
        }
      }
    }
  }

  /**
   * Writes one row through the adapter in a writable transaction.
   */
  public override fun insert(history: ReportsFaceHistory): Unit = performBlocking(__db, false, true) {
      _connection ->
    insertAdapterOfReportsFaceHistory.insert(_connection, history)
  }

  /**
   * Writes the whole list in one transaction, so a failure part way rolls back the rows already
   * inserted in this call. An empty list inserts nothing.
   */
  public override fun insertAll(histories: List<ReportsFaceHistory>): Unit = performBlocking(__db, false, true) {
      _connection ->
    insertAdapterOfReportsFaceHistory.insert(_connection, histories)
  }

  /**
   * Runs read-only outside a transaction, binds userId to the single placeholder and collects
   * every matching row in descending measured_at order.
   */
  public override fun getAllHistory(userId: String): List<ReportsFaceHistory> {
    val _sql: String = "\n        SELECT *\n        FROM reports_face_history\n        WHERE user_id = ?\n        ORDER BY measured_at DESC\n    "
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, userId)
            // Indexes are looked up by name once, before stepping, so a missing column throws here
            // instead of being misread later.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCompositeDimensions: Int =
                getColumnIndexOrThrow(_stmt, "composite_dimensions")
            val _columnIndexOfHealthIndicators: Int = getColumnIndexOrThrow(_stmt, "health_indicators")
            val _columnIndexOfReportSummary: Int = getColumnIndexOrThrow(_stmt, "report_summary")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
            val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
            val _columnIndexOfLocked: Int = getColumnIndexOrThrow(_stmt, "locked")
            val _columnIndexOfMeasuredAt: Int = getColumnIndexOrThrow(_stmt, "measured_at")
            val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFacePhoto: Int = getColumnIndexOrThrow(_stmt, "face_photo")
            val _result: MutableList<ReportsFaceHistory> = mutableListOf()
            // Each step yields one row, and the loop ends when step returns false, so no match
            // gives an empty list.
            while (_stmt.step()) {
              val _item: ReportsFaceHistory
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpComposite_dimensions: List<CompositeDimension>
              // The stored text is passed to the converter as it is, and the converter rebuilds
              // the list from it.
              val _tmp: String?
              _tmp = _stmt.getText(_columnIndexOfCompositeDimensions)
              _tmpComposite_dimensions = __converters.toCompositeDimensions(_tmp)
              val _tmpHealth_indicators: List<HealthIndicator>
              val _tmp_1: String?
              _tmp_1 = _stmt.getText(_columnIndexOfHealthIndicators)
              _tmpHealth_indicators = __converters.toHealthIndicators(_tmp_1)
              // report_summary may be NULL in the table, so it is tested first, and null is then
              // handed to the converter.
              val _tmpReport_summary: ReportSummary?
              val _tmp_2: String?
              if (_stmt.isNull(_columnIndexOfReportSummary)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _stmt.getText(_columnIndexOfReportSummary)
              }
              _tmpReport_summary = __converters.toReportSummary(_tmp_2)
              val _tmpUpdated_at: Long
              _tmpUpdated_at = _stmt.getLong(_columnIndexOfUpdatedAt)
              val _tmpCreated_at: Long
              _tmpCreated_at = _stmt.getLong(_columnIndexOfCreatedAt)
              val _tmpGender: String
              _tmpGender = _stmt.getText(_columnIndexOfGender)
              val _tmpLocked: Boolean
              val _tmp_3: Int
              // Any nonzero value reads as locked and 0 reads as unlocked; for example, a stored 1
              // gives true.
              _tmp_3 = _stmt.getLong(_columnIndexOfLocked).toInt()
              _tmpLocked = _tmp_3 != 0
              val _tmpMeasured_at: Long
              _tmpMeasured_at = _stmt.getLong(_columnIndexOfMeasuredAt)
              // Score is read as a Long, narrowed to Int and left null when the column is NULL.
              val _tmpScore: Int?
              if (_stmt.isNull(_columnIndexOfScore)) {
                _tmpScore = null
              } else {
                _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
              }
              val _tmpUser_id: String
              _tmpUser_id = _stmt.getText(_columnIndexOfUserId)
              val _tmpSource: String?
              if (_stmt.isNull(_columnIndexOfSource)) {
                _tmpSource = null
              } else {
                _tmpSource = _stmt.getText(_columnIndexOfSource)
              }
              val _tmpFace_photo: String?
              if (_stmt.isNull(_columnIndexOfFacePhoto)) {
                _tmpFace_photo = null
              } else {
                _tmpFace_photo = _stmt.getText(_columnIndexOfFacePhoto)
              }
              _item =
                  ReportsFaceHistory(_tmpId,_tmpComposite_dimensions,_tmpHealth_indicators,_tmpReport_summary,_tmpUpdated_at,_tmpCreated_at,_tmpGender,_tmpLocked,_tmpMeasured_at,_tmpScore,_tmpUser_id,_tmpSource,_tmpFace_photo)
              _result.add(_item)
            }
            // This list is the lambda's result, so performBlocking returns it after the finally
            // block has closed the statement.
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Both id and userId must match. LIMIT 1 and a single step mean at most one row is read, and
   * null is returned when none match.
   */
  public override fun getHistoryDescById(id: String, userId: String): ReportsFaceHistory? {
    val _sql: String = "\n         SELECT * FROM reports_face_history\n        WHERE id = ?\n        AND user_id = ?\n        LIMIT 1\n    "
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Placeholders are bound in SQL order, with id first and userId second.
            _argIndex = 2
            _stmt.bindText(_argIndex, userId)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCompositeDimensions: Int =
                getColumnIndexOrThrow(_stmt, "composite_dimensions")
            val _columnIndexOfHealthIndicators: Int = getColumnIndexOrThrow(_stmt, "health_indicators")
            val _columnIndexOfReportSummary: Int = getColumnIndexOrThrow(_stmt, "report_summary")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
            val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
            val _columnIndexOfLocked: Int = getColumnIndexOrThrow(_stmt, "locked")
            val _columnIndexOfMeasuredAt: Int = getColumnIndexOrThrow(_stmt, "measured_at")
            val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfFacePhoto: Int = getColumnIndexOrThrow(_stmt, "face_photo")
            val _result: ReportsFaceHistory?
            if (_stmt.step()) {
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpComposite_dimensions: List<CompositeDimension>
              val _tmp: String?
              _tmp = _stmt.getText(_columnIndexOfCompositeDimensions)
              _tmpComposite_dimensions = __converters.toCompositeDimensions(_tmp)
              val _tmpHealth_indicators: List<HealthIndicator>
              val _tmp_1: String?
              _tmp_1 = _stmt.getText(_columnIndexOfHealthIndicators)
              _tmpHealth_indicators = __converters.toHealthIndicators(_tmp_1)
              val _tmpReport_summary: ReportSummary?
              val _tmp_2: String?
              if (_stmt.isNull(_columnIndexOfReportSummary)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _stmt.getText(_columnIndexOfReportSummary)
              }
              _tmpReport_summary = __converters.toReportSummary(_tmp_2)
              val _tmpUpdated_at: Long
              _tmpUpdated_at = _stmt.getLong(_columnIndexOfUpdatedAt)
              val _tmpCreated_at: Long
              _tmpCreated_at = _stmt.getLong(_columnIndexOfCreatedAt)
              val _tmpGender: String
              _tmpGender = _stmt.getText(_columnIndexOfGender)
              val _tmpLocked: Boolean
              val _tmp_3: Int
              _tmp_3 = _stmt.getLong(_columnIndexOfLocked).toInt()
              _tmpLocked = _tmp_3 != 0
              val _tmpMeasured_at: Long
              _tmpMeasured_at = _stmt.getLong(_columnIndexOfMeasuredAt)
              val _tmpScore: Int?
              if (_stmt.isNull(_columnIndexOfScore)) {
                _tmpScore = null
              } else {
                _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
              }
              val _tmpUser_id: String
              _tmpUser_id = _stmt.getText(_columnIndexOfUserId)
              val _tmpSource: String?
              if (_stmt.isNull(_columnIndexOfSource)) {
                _tmpSource = null
              } else {
                _tmpSource = _stmt.getText(_columnIndexOfSource)
              }
              val _tmpFace_photo: String?
              if (_stmt.isNull(_columnIndexOfFacePhoto)) {
                _tmpFace_photo = null
              } else {
                _tmpFace_photo = _stmt.getText(_columnIndexOfFacePhoto)
              }
              _result =
                  ReportsFaceHistory(_tmpId,_tmpComposite_dimensions,_tmpHealth_indicators,_tmpReport_summary,_tmpUpdated_at,_tmpCreated_at,_tmpGender,_tmpLocked,_tmpMeasured_at,_tmpScore,_tmpUser_id,_tmpSource,_tmpFace_photo)
            } else {
              // No row matches this id and user.
              _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Runs in a writable transaction, and an id or user that matches nothing deletes nothing and
   * raises no error.
   */
  public override fun delete(id: String, userId: String) {
    val _sql: String = "\n        DELETE FROM reports_face_history\n        WHERE id = ?\n        AND user_id = ?\n    "
    performBlocking<Unit>(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            _argIndex = 2
            _stmt.bindText(_argIndex, userId)
            // One step runs the DELETE, and no rows are read back.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * No arguments are bound, because the user_id filter is fixed in the SQL text.
   */
  public override fun deleteAllLocalReports() {
    val _sql: String = "\n        DELETE FROM reports_face_history\n        WHERE user_id = \"\"\n    "
    performBlocking<Unit>(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Sets locked to 0 on every row of the user, so getAllHistory and getHistoryDescById then read
   * those rows back as false.
   */
  public override fun unlockAllHistory(userId: String) {
    val _sql: String = "\n    UPDATE reports_face_history\n    SET locked = 0\n    WHERE user_id = ?\n    "
    performBlocking<Unit>(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, userId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
  }

  public companion object {
    /**
     * Returns an empty list, because the Converters used here are created by this class itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
