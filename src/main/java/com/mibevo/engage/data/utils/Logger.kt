/*
 * Routes app logging through Timber into a per-session log file under the app's private logs
 * directory. startNewSession must run first: it sets logsDir, prunes old files so at most ten
 * remain, creates a timestamped file and replaces every planted Timber tree with a FileLogsTree
 * writing to it. The level methods put the tag in brackets before the message and hand the text to
 * Timber. sendLogs passes the whole directory to LogsSender for zipping and sharing.
 */
package com.mibevo.engage.data.utils

import android.content.Context
import com.mibevo.engage.data.utils.logging.FileLogsTree
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

object Logger {

    private const val MAX_LOG_FILES_COUNT = 10
    private const val LOGS_DIR_NAME = "logs"

    /**
     * Set only by startNewSession; the file helpers read it, so calling them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logsDir: File
        private set

    const val LOG_TAG_MIBEVO_CLIENT = "LOG_TAG_MIBEVO_CLIENT"

    fun e(tag: String?, logMessage: Any?) {
        // For tag "Net" and message 42 the text is "[Net] 42"; a null tag adds no prefix.
        val stringTag = if (tag != null) "[$tag] " else ""
        Timber.e("$stringTag$logMessage")
    }

    fun v(tag: String?, logMessage: Any?) {
        val stringTag = if (tag != null) "[$tag] " else ""
        Timber.i( "$stringTag$logMessage")
    }

    fun i(tag: String?, logMessage: Any?) {
        val stringTag = if (tag != null) "[$tag] " else ""
        Timber.i( stringTag + logMessage)
    }

    fun w(tag: String?, logMessage: Any?) {
        val stringTag = if (tag != null) "[$tag] " else ""
        Timber.w( stringTag + logMessage)
    }

    fun setTag(tag: String?) {
        Timber.tag(tag)
    }

    /**
     * Attach log file with email intent.
     *
     * @param context application context
     */
    fun sendLogs(context: Context) {
        val logsSender = LogsSender(context)

        logsSender.sendLogs(File(context.filesDir, LOGS_DIR_NAME))
    }

    /**
     * Start logger with a new log file.
     *
     * @param context application context
     */
    fun startNewSession(context: Context) {
        logsDir = File(context.filesDir, LOGS_DIR_NAME).also { it.mkdirs() }

        deleteOldFiles()

        val appLogFile = createApplicationLogFile()

        // Removing all trees first means a repeated call leaves only the newest file receiving
        // logs.
        Timber.uprootAll()
        Timber.plant(FileLogsTree(appLogFile))
    }

    private fun createApplicationLogFile(): File {
        return createFile("VEX_ES_" + SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.US).format(Date()) + ".log")
    }

    private fun createFile(fileName: String): File {
        val logFile = File(logsDir, fileName)
        logFile.createNewFile()

        return logFile
    }

    private fun deleteOldFiles() {
        fun deleteFileOrDirectory(fileOrDirectory: File) {
            if (fileOrDirectory.isDirectory) {
                for (file in fileOrDirectory.listFiles()) {
                    deleteFileOrDirectory(file)
                }
            }

            fileOrDirectory.delete()
        }

        val logFilesArray = logsDir.listFiles()

        // Oldest files first
        if (logFilesArray.size > 1) {
            logFilesArray.sortBy { file -> file.lastModified() }
        }

        if (logFilesArray.size >= MAX_LOG_FILES_COUNT) {
            // Deletes size - 10 + 1 of the oldest entries so the file created next brings the
            // total back to ten: with 12 files, indices 0..2 go and 9 remain.
            for (i in 0..logFilesArray.size - MAX_LOG_FILES_COUNT) {
                deleteFileOrDirectory(logFilesArray[i])
            }
        }
    }
}
