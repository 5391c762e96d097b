/*
 * A Parcelable video URL and description; @Parcelize generates the parcel code.
 */
package com.mibevo.engage.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdVideoModel(val url: String?, val description: String?) : Parcelable
