/*
 * Appends each Timber log call to one file as a line holding the current time with zone offset, a
 * space and the message, ending in CRLF. The file is reopened in append mode and flushed on every
 * call, priority, tag and throwable are not written, and write errors go to Logcat instead of
 * propagating.
 */
package com.mibevo.engage.data.utils.logging

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLogsTree(private var appLogFile: File) : Timber.Tree() {
    private val dateTimeStamp : String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US).format(Date())

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            FileWriter(appLogFile, true).use { fileWriter ->
                val log = String.format("%1s %2s\r\n", dateTimeStamp, message)
                fileWriter.append(log)
                fileWriter.flush()
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Error while logging into file : $exception")
        }

    }

    companion object {
        private const val TAG = "FileLogsTree"
    }

}
