package com.mibevo.engage.utils

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.widget.SeekBar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Use Kotlin operator for CompositeDisposable
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Converts OnSeekBarChangeListener to Kotlin lambda
 * ```
 * seekbar.setOnProgressChangeListener { ... }
 * ```
 */
fun SeekBar.setOnProgressChangeListener(listener: ((progress: Int, fromUser: Boolean) -> Unit)?) {
    // Replaces any earlier listener; with a null lambda the bar still gets a listener that ignores
    // changes.
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
            listener?.invoke(progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}

/**
 * Converts Fragment arguments to Kotlin lambda that returns the fragment itself
 * ```
 * fragmentInstance.withArguments { ... }
 * ```
 */
fun <T : Fragment> T.withArguments(args: Bundle.() -> Unit): T {
    // Existing arguments are edited in place; otherwise a new Bundle is attached. Assigning
    // arguments throws once the fragment's state is saved, so call this right after construction.
    arguments?.also(args) ?: Bundle().also(args).also { arguments = it }
    return this
}

/**
 * Converts getting Drawable from Fragment resources to Kotlin extension method
 * ```
 * fragmentInstance.getDrawable(R.drawable.someDrawable)
 * ```
 */
fun Fragment.getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(requireContext(), resId)

/**
 * Converts getting Color from Fragment resources to Kotlin extension method
 * ```
 * fragmentInstance.getColor(R.color.someColor)
 * ```
 */
fun Fragment.getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(requireContext(), resId)
