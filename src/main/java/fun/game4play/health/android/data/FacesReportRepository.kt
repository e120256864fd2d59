/*
 * Keeps one app-wide, in-memory list of face report history, exposes it as read-only LiveData, and
 * copies each change into the history DAO. Each change sets the LiveData value on the calling
 * thread, which must be the main thread, then launches a coroutine that does the database write on
 * the IO dispatcher.
 */
package `fun`.game4play.health.android.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FacesReportRepository {
    /**
     * Stays null until first set; isReportsEmpty counts null as empty.
     */
    private val mutableReports = MutableLiveData<MutableList<ReportsFaceHistory>?>()
    private val reportsLiveData: LiveData<MutableList<ReportsFaceHistory>?> = mutableReports

    private val scope = MainScope()

    fun replaceReports(list: MutableList<ReportsFaceHistory>) {
        mutableReports.value = list
    }


    fun appendReports(list: List<ReportsFaceHistory>) {
        val current = mutableReports.value ?: mutableListOf()
        current.addAll(list)

        // 去重：只保留 id 第一次出现的数据
        val seen = mutableSetOf<String>()
        // seen.add returns false for a repeated id, so the first one is kept: ids [a, b, a] become
        // [a, b]. Existing entries come first, so they win over appended ones.
        val deduplicated = current.filter { seen.add(it.id) }.toMutableList()

        // Refills the same list instance that observers may hold, then reassigns it to trigger a
        // notification.
        current.clear()
        current.addAll(deduplicated)
        mutableReports.value = current

        scope.launch {
            withContext(Dispatchers.IO) {
                    // Writes the whole deduplicated list, not only the new items.
                    AppDatabase.instance.historyDao().insertAll(deduplicated)

            }
        }
    }

    fun clearReports() {
        // Only clears memory; stored rows stay.
        mutableReports.value = mutableListOf()
    }

    fun getReportsLiveData(): LiveData<MutableList<ReportsFaceHistory>?> {
        return reportsLiveData
    }

    fun isReportsEmpty(): Boolean {
        return mutableReports.value.isNullOrEmpty()
    }

    fun prependReport(report: ReportsFaceHistory) {
        val current = mutableReports.value ?: mutableListOf()
        if(report.id.isEmpty()){
            removeReport(report.id);
        }
        // Putting the report at index 0 before deduplicating lets it replace an older entry with
        // the same id.
        current.add(0, report)
        val seen = mutableSetOf<String>()
        val deduplicated = current.filter { seen.add(it.id) }.toMutableList()
        current.clear()
        current.addAll(deduplicated)
        mutableReports.value = current

        scope.launch {
            withContext(Dispatchers.IO) {
                AppDatabase.instance.historyDao().insert(report)
            }
        }
    }

    fun removeReport(reportId: String?) {
        if (reportId == null) return
        // If the list was never set, this returns early and the database delete is skipped too.
        val current = mutableReports.value ?: return
        current.removeAll { it.id == reportId }
        mutableReports.value = current

        scope.launch {
            withContext(Dispatchers.IO) {
                AppDatabase.instance.historyDao().delete(reportId)
            }
        }
}
}
