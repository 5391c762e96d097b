/*
 * Shows a non-cancelable allow/deny dialog for a screenshot or camera permission request carried
 * by an InteractionMessage, and sends the user's choice through Repository.respondPermission on an
 * IO thread. The message has to be set through newInstance before the dialog is shown. It is
 * written to the saved state and read back in onCreate. Each onStart creates a new
 * CompositeDisposable and starts a 15-second timer that denies the request and dismisses the
 * dialog. onStop disposes that container, which cancels the timer.
 */
package com.mibevo.engage.view

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.mibevo.engage.R
import com.mibevo.engage.models.CameraPermissionRequest
import com.mibevo.engage.models.InteractionMessage
import com.mibevo.engage.models.ScreenshotPermissionRequest
import com.mibevo.engage.network.Repository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PermissionRequestDialog : DialogFragment() {

    companion object {

        fun newInstance(message: InteractionMessage) : PermissionRequestDialog {
            val fragment = PermissionRequestDialog()
            // Set here, and restored from the saved state when the system makes the dialog again.
            fragment.message = message
            return fragment
        }

        private const val DIALOG_LIFETIME_IN_SECONDS = 15L
        private const val KEY_MESSAGE = "KEY_MESSAGE"
    }

    lateinit var message : InteractionMessage
        private set

    private var compositeDisposable : CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The saved bundle holds the value written by onSaveInstanceState, so the recreated
            // fragment gets the message again even though newInstance was not called.
            message = it.getSerializable(KEY_MESSAGE) as InteractionMessage
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_MESSAGE, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any other message type gives null text, so the dialog then shows only the two buttons.
        val msg = when (message) {
            is ScreenshotPermissionRequest -> resources.getString(R.string.permission_agent_request_screenshot)
            is CameraPermissionRequest -> resources.getString(R.string.permission_agent_request_photo)
            else -> null
        }
        // The dialog cannot be closed by a back press or an outside touch, so it closes only
        // through a button or the timer.
        isCancelable = false
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(msg)
                .setPositiveButton(R.string.permission_allow) { _, _ -> answer(true) }
                .setNegativeButton(R.string.permission_disallow) { _, _ -> answer(false) }
                .create()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable disposes anything added to it later, so each start needs
        // a fresh one. This also means the timer restarts at its full 15 seconds when the dialog
        // comes back after a stop.
        compositeDisposable = CompositeDisposable()
        startSelfDestructionTimer()
    }

    override fun onStop() {
        super.onStop()
        // Disposing cancels a pending timer, so a dialog that is stopped is not denied by it.
        compositeDisposable?.dispose()
    }

    private fun answer(allow: Boolean) {
        // This subscription is kept outside the container, so the response still goes out after
        // the dialog closes. A failed response is only printed.
        Repository.respondPermission(message, allow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { it.printStackTrace() })
    }

    // Denies the request and closes the dialog when the user does not answer in time
    private fun startSelfDestructionTimer() {
        compositeDisposable?.add(
                Observable.timer(DIALOG_LIFETIME_IN_SECONDS, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The denial goes out before dismissing, and it keeps running after
                            // the dialog closes.
                            answer(false)
                            dismiss()
                        }
        )
    }

}
