/*
 * Checks that HistoryDao reads and writes stay with the user id stored under UserId in MMKV. Four
 * reports are inserted: two for dao-user, one for other and one with an empty user. Listing,
 * lookup, unlocking and deleting then touch only dao-user rows unless another user is passed
 * explicitly. getAllHistory returns rows newest first, so d2 (300) comes before d1 (100).
 */
package `fun`.game4play.health.android.data

import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportsDaoTest {

    private fun report(id: String, user: String, measuredAt: Long) = ReportsFaceHistory(
        id, emptyList(), emptyList(), null, measuredAt, measuredAt, "MALE", true, measuredAt, 80, user
    )

    @Test
    fun queriesKeepToTheCurrentUser() = runBlocking(Dispatchers.IO) {
        val dao = AppDatabase.instance.historyDao()
        MMKvUtils.putString("UserId", "dao-user")
        dao.insertAll(listOf(report("d1", "dao-user", 100), report("d2", "dao-user", 300), report("d3", "other", 200), report("d4", "", 50)))

        assertEquals(listOf("d2", "d1"), dao.getAllHistory().map { it.id })
        assertNull(dao.getHistoryDescById("d3"))

        // Only the current user's two rows are unlocked; d3, read with user other named, is still
        // locked.
        dao.unlockAllHistory()
        assertEquals(listOf(false, false), dao.getAllHistory().map { it.locked })
        assertEquals(true, dao.getHistoryDescById("d3", "other")?.locked)

        dao.delete("d3")
        // After both deletes, d3 can still be read for user other, while the list for the empty
        // user comes back empty.
        dao.deleteAllLocalReports()
        assertEquals("d3", dao.getHistoryDescById("d3", "other")?.id)
        assertEquals(emptyList<String>(), dao.getAllHistory("").map { it.id })
    }
}
