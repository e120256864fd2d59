package ai.dordevik.anurasdk.output.measurement2

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** A scan's files: a frame saved as JPEG, and copies of an image or a video in the gallery. */
object MediaFileSaver {

    fun saveBitmap(bitmap: Bitmap, file: File): Boolean =
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }

    fun copyImageToGallery(context: Context, file: File, name: String): Uri? =
        copyToGallery(context, file, name, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", Environment.DIRECTORY_PICTURES)

    fun copyVideoToGallery(context: Context, file: File, name: String): Uri? =
        copyToGallery(context, file, name, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES)

    private fun copyToGallery(context: Context, file: File, name: String, collection: Uri, mimeType: String, directory: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        }
        val uri = context.contentResolver.insert(collection, values) ?: return null
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }
}
