/*
 * Wraps one MMKV key-value store, opened under a fixed id in multi-process mode, with typed put
 * and get helpers, and adds helpers that write and read text files. Setup runs through
 * InitBuilder: withContext stores a Context, and init checks it and calls setupMMKV, which
 * initializes MMKV and opens the store. Until that happens, instance is null, so every put, remove
 * and clear does nothing and every get returns its default. getFileString reads key.txt from
 * rootDir, which setupMMKV also sets.
 */
package `fun`.game4play.health.android.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Reader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MMKvUtils {

    /**
     * Null until setupMMKV runs; the getters fall back to their default value while it is null.
     */
    private var instance: MMKV? = null

    private val mmkvId = "miaohui"

    /**
     * setupMMKV sets this to filesDir/mmkv/files, the folder getFileString reads from.
     */
    private var rootDir = ""

    private fun setupMMKV(builder: InitBuilder) {
        // This local shadows the field: MMKV itself is rooted at filesDir/mmkv, while the field
        // gets the files subfolder below it.
        val rootDir: String =
            builder.getContext().filesDir.absolutePath + File.separator + "mmkv"
        this@MMKvUtils.rootDir =
            builder.getContext().filesDir.absolutePath + File.separator + "mmkv" + File.separator + "files"
        //初始化mmkv
        MMKV.initialize(builder.getContext(), rootDir)
        instance = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE)
    }

    fun putInt(key: String, value: Int) {
        instance?.encode(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        instance?.encode(key, value)
    }

    fun getInt(key: String, default: Int): Int {
        // The elvis covers a null instance, so getInt("x", 5) before init returns 5.
        return instance?.decodeInt(key, default) ?: default
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return instance?.decodeBool(key, default) ?: default
    }

    fun putString(key: String, value: String) {
        instance?.encode(key, value)
    }

    fun getString(key: String, defaultValue: String = ""): String {
        return instance?.decodeString(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        instance?.encode(key, value)
    }

    fun getLong(key: String, default: Long): Long {
        return instance?.decodeLong(key, default) ?: default
    }

    fun clear() {
        instance?.clearAll()
    }

    fun remove(key: String) {
        instance?.remove(key)
    }

    /**
     * FileOutputStream is opened without append, so any old content is replaced and the file holds
     * only value, encoded as UTF-8.
     */
    internal suspend fun writeFileString(file: File, value: String) {
        withContext(Dispatchers.IO) {
            if (!file.exists()) {
                //在指定的文件夹中创建文件
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            OutputStreamWriter(fos, "UTF-8").use { writer ->
                writer.write(value)
                writer.flush()
            }
        }
    }

    suspend fun getFileString(key: String): String {

        val sb = StringBuilder()

        // A missing file returns an empty string without switching to the IO dispatcher.
        if (!File(rootDir, "$key.txt").exists()) {
            return ""
        }
        withContext(Dispatchers.IO) {
            var streamRead: InputStream? = null
            var read: Reader? = null
            var streamReader: BufferedReader? = null
            try {
                val readFile = File(rootDir, "$key.txt")
                streamRead = FileInputStream(readFile)
                read = InputStreamReader(streamRead)
                streamReader = BufferedReader(read)
                var readMsg: String? = null
                // readLine drops line terminators, so lines are joined with no separator: "a\nb"
                // comes back as "ab".
                while (streamReader.readLine().also { readMsg = it } != null) {
                    sb.append(readMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Each close sits in its own try, so one failing close does not skip the others.
                if (read != null) {
                    try {
                        read.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (streamRead != null) {
                    try {
                        streamRead.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (streamReader != null) {
                    try {
                        streamReader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return sb.toString()
    }

    //初始化构建（Builder）模式
    class InitBuilder {

        private var context: Context? = null

        /**
         * Returns this so the calls chain, as in InitBuilder().withContext(ctx).init().
         */
        fun withContext(context: Context): InitBuilder {
            this.context = context
            return this
        }

        fun init() {
            // Calling init before withContext fails here instead of at the non-null assertion in
            // getContext.
            if (context == null) {
                throw IllegalStateException("context is null")
            }
            setupMMKV(this)
        }

        fun getContext(): Context {
            return context!!
        }

    }

}
