/*
 * Shows a one-button error alert with the given details, or a connection-error string when the
 * details are null or empty. Any exception thrown while building or showing the alert is only
 * logged, including a BadTokenException when the context's window is gone, so callers never see
 * it.
 */
package com.mibevo.engage.webservices

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.WindowManager
import com.mibevo.engage.R

class ExceptionHelper {

    companion object {
        fun showExceptionDialog(context: Context, details: String?) {
            try {
                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setTitle("Error!!")
                // A string made only of spaces is not empty, so it is shown as the details.
                if (details != null && !details.equals("", ignoreCase = true)) {
                    alertDialog.setMessage(details)
                } else {
                    alertDialog.setMessage(context.getString(R.string.error_some_connection_error))
                }
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK") { dialog, _ -> dialog.dismiss() }
                alertDialog.show()
            } catch (e: WindowManager.BadTokenException) {
                Log.e("alert dialog", "bad token exception")
            } catch (e: Exception) {
                Log.e("alert dialog", "some other exception")
            }

        }
    }
}
