/*
 * Declares the Room queries for stored face-report history rows, each scoped to one user through
 * the user_id column. When a userId argument is left out, the default reads the "UserId" value
 * from MMKvUtils at every call, so the result follows whichever id is stored at that moment.
 * Lookups and deletes by id also require the user id to match.
 */
package `fun`.game4play.health.android.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.utils.MMKvUtils

@Dao
interface ReportsFaceResponseDao {

    @Insert
    fun insert(history: ReportsFaceHistory)

    @Insert
    fun insertAll(histories: List<ReportsFaceHistory>)

    @Query(
        """
        SELECT *
        FROM reports_face_history
        WHERE user_id = ?
        ORDER BY measured_at DESC
    """
    )
    /**
     * Returns rows newest measurement first, and an empty list when the user has none.
     */
    fun getAllHistory(userId: String = MMKvUtils.getString("UserId")): List<ReportsFaceHistory>

    @Query(
        """
         SELECT * FROM reports_face_history
        WHERE id = ?
        AND user_id = ?
        LIMIT 1
    """
    )
    fun getHistoryDescById(id: String, userId: String = MMKvUtils.getString("UserId")): ReportsFaceHistory?

    @Query(
        """
        DELETE FROM reports_face_history
        WHERE id = ?
        AND user_id = ?
    """
    )
    fun delete(id: String, userId: String = MMKvUtils.getString("UserId"))

    @Query(
        """
        DELETE FROM reports_face_history
        WHERE user_id = ""
    """
    )
    fun deleteAllLocalReports()

    @Query(
        """
    UPDATE reports_face_history
    SET locked = 0
    WHERE user_id = ?
    """
    )
    fun unlockAllHistory(userId: String = MMKvUtils.getString("UserId"))
}
