/*
 * Uploads a video and a face photo in one multipart request, then hands a usable reply to
 * successCallback and anything else to failCallback. The work runs in viewModelScope, so clearing
 * the view model cancels it.
 */
package `fun`.game4play.health.android.anura.viewmodel

import androidx.lifecycle.viewModelScope
import com.tools.base.BaseViewModel
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.net.apiService
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class AnuraMeasurementViewModel : BaseViewModel() {
    /**
     * 远程添加报告
     */
    fun doAddReportsByVideo(
        videoFile: File,
        imageFile: File,
        locked: Boolean,
        failCallback: (Boolean) -> Unit,
        successCallback: (ReportsFaceHistory) -> Unit,
    ) {
        // Passing the handler to launch sends uncaught exceptions through it to failCallback;
        // cancellation is not reported to it.
        var errorHandler = ReportsErrorHandler(failCallback)
        viewModelScope.launch(errorHandler) {
            // 上传文件
            val requestBody = videoFile.asRequestBody("video/mp4".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("video", videoFile.name, requestBody)

            val requestBodyFacePhoto = imageFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val partFacePhoto = MultipartBody.Part.createFormData("image", imageFile.name, requestBodyFacePhoto)

            var response = apiService.addReportsByVideo(part, partFacePhoto, locked)
            var reportsFaceResponse = response.data
            if (reportsFaceResponse != null && reportsFaceResponse.health_indicators != null) {
                if (reportsFaceResponse.id == null) {
                    // A missing id becomes local_ plus the current epoch milliseconds, for example
                    // local_1700000000000, so the report always carries an id.
                    reportsFaceResponse.id = "local_${System.currentTimeMillis()}"
                }
                if (reportsFaceResponse.user_id == null) {
                    reportsFaceResponse.user_id = ""
                }
                // Runs before successCallback so the repository already holds the report when the
                // caller reacts.
                FacesReportRepository.prependReport(reportsFaceResponse)
                successCallback(reportsFaceResponse)
            } else {
                // Passing false separates a missing body or missing indicators from a timeout,
                // which the handler reports as true.
                failCallback(false)
            }
        }
    }
}
