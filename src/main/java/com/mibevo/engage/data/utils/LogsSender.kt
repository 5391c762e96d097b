/*
 * Packs the regular files of a given directory into a timestamped zip in the external cache
 * directory and offers it through a share chooser, with a body describing the app and device.
 * sendLogs sets the order: createZipFile writes the archive and records its path in LAST_ZIP_PATH,
 * then startMailIntentWithAttachment reads that path to build the attachment Uri. A failure
 * escaping either step is shown to the user as a short toast.
 */
package com.mibevo.engage.data.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import com.mibevo.engage.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Preparing logs for attaching to email intent.
 */
class LogsSender(private val context: Context) {

    internal val TAG = "LogsSender"

    /**
     * Looked up on each read; any lookup failure is printed and yields an empty string, so the
     * body then reads "Version: " with nothing after it.
     */
    private val appVersionName: String
        get() {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ""
        }

    fun sendLogs(logsDirectory: File) {
        try {
            val filesToSend = ArrayList<File>()
            // Subdirectories are skipped; only plain files at the top level go into the archive.
            filesToSend.addAll(logsDirectory.listFiles().filter { file -> file.isFile })

            createZipFile(filesToSend, "LOG_" + System.currentTimeMillis() + ".zip")
            startMailIntentWithAttachment()
        } catch (e: Exception) {
            Toast.makeText(context, R.string.errorinemail, Toast.LENGTH_SHORT).show()
        }

    }

    private fun createZipFile(logFiles: List<File>, zipFileName: String) {
        val BUFFER = 2048
        // Errors inside this method are caught and printed here, so they never reach the toast in
        // sendLogs.
        try {
            var origin: BufferedInputStream
            val zipTarget = File(context.externalCacheDir, zipFileName)
            zipTarget.createNewFile()
            val dest = FileOutputStream(zipTarget)
            // Stored before any bytes are written, so the mail step can find the archive without a
            // return value.
            LAST_ZIP_PATH = zipTarget.absolutePath
            Log.e("last zip", LAST_ZIP_PATH)
            val out = ZipOutputStream(BufferedOutputStream(
                    dest))
            val data = ByteArray(BUFFER)

            for (i in logFiles.indices) {
                Log.v("Compress", "Adding: " + logFiles[i])
                val fi = FileInputStream(logFiles[i])
                origin = BufferedInputStream(fi, BUFFER)

                // Entries use the bare file name, so the archive is flat.
                val entry = ZipEntry(logFiles[i].name)
                out.putNextEntry(entry)

                // Copies in 2048-byte chunks until read returns -1 at end of file.
                var count: Int = origin.read(data, 0, BUFFER)
                while (count != -1) {
                    out.write(data, 0, count)
                    count = origin.read(data, 0, BUFFER)
                }
                origin.close()
            }

            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startMailIntentWithAttachment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, "")
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, buildMailBodyContent())
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(LAST_ZIP_PATH)))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.message_pick_email_client)))
    }

    private fun buildMailBodyContent(): String {
        var body = context.resources.getString(R.string.app_name) + "\n"
        body += "Version: " + appVersionName + "\n\n"

        body += context.getString(R.string.logs_os_version) + Build.VERSION.RELEASE + "\n\n"
        body += context.getString(R.string.logs_device_model) + Build.MODEL

        return body
    }

    companion object {
        var LAST_ZIP_PATH = ""
    }
}
