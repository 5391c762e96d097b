/*
 * Turns a TotalImageObject into two background image URLs held in this singleton and loads them
 * into ImageViews with Glide, showing the default background drawable on error. parseImage must
 * run before the setters to fill the URLs. It decodes each entry's HTML fields, sorts the entries
 * by priority and keeps only those described as "tablet" or "phone" to match the device. The first
 * of these becomes the primary URL and the next with a different URL becomes the common one. The
 * common setter uses the primary URL when no common one exists.
 */
package com.mibevo.engage.utils

import android.text.Html
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.mibevo.engage.R

import io.reactivex.Maybe
import io.reactivex.Observable
import io.swagger.client.model.TotalImageObject

object BackgroundImageHelper {
    private var primaryImageUrl: String? = null
    private var commonBackgroundImageUrl: String? = null

    fun setCommonBackgroundToImageView(imageView: ImageView) {
        Glide.with(imageView.context)
            .load(getCommonBackgroundImageUrl())
            .centerCrop()
            .error(R.drawable.default_background)
            .into(imageView)
    }

    private fun getCommonBackgroundImageUrl(): String? {
        return commonBackgroundImageUrl ?: primaryImageUrl
    }

    fun setPrimaryBackgroundToImageView(imageView: ImageView) {
        Glide.with(imageView.context)
            .load(primaryImageUrl)
            .centerCrop()
            .error(R.drawable.default_background)
            .into(imageView)
    }

    fun parseImage(totalImageObject: TotalImageObject, isTablet: Boolean) {
        val backgroundImages = extractBackgroundImages(totalImageObject)
        // Priorities that are not numbers become null, and sortBy places null first, so priorities
        // "2", "1", "x" sort as x, 1, 2; the sort is stable, so equal priorities keep their input
        // order.
        val sortedImages = backgroundImages.toMutableList().apply {
            if (size > 1) {
                sortBy { it.priority }
            }
        }
        // If no entry matches, the subscription never fires and the URL from an earlier call stays
        // in place.
        getFirstPriorityImage(sortedImages, isTablet)
            .subscribe { image -> primaryImageUrl = image.url }
        // This must run after the primary URL is stored, because getSecondPriorityImage compares
        // against primaryImageUrl; with no scheduler, fromIterable emits synchronously inside
        // subscribe, so the line above has already set it.
        getSecondPriorityImage(sortedImages, isTablet)
            .subscribe { image -> commonBackgroundImageUrl = image.url }
    }

    private fun extractBackgroundImages(totalImageObject: TotalImageObject): List<BackgroundImage> {
        val backgroundImages: MutableList<BackgroundImage> = ArrayList()
        totalImageObject.imageObject.forEach {
            val formattedUrl = Html.fromHtml(it.imageUrl).toString()
            val imageDescription = Html.fromHtml(it.imageDesc).toString()
            val imagePriority = it.priority.toIntOrNull()

            backgroundImages.add(BackgroundImage(formattedUrl, imageDescription, imagePriority))
        }
        return backgroundImages
    }

    private fun getFirstPriorityImage(images: List<BackgroundImage>, isTablet: Boolean): Maybe<BackgroundImage> {
        return Observable.fromIterable(images)
            .filter {
                if (isTablet) it.description.equals("tablet", true)
                else it.description.equals("phone", true)
            }
            .firstElement()
    }

    private fun getSecondPriorityImage(images: List<BackgroundImage>, isTablet: Boolean): Maybe<BackgroundImage> {
        return Observable.fromIterable(images)
            .filter {
                if (isTablet) it.description.equals("tablet", true)
                else it.description.equals("phone", true)
            }
            .filter { it.url != primaryImageUrl }
            .firstElement()
    }

    private data class BackgroundImage(val url: String?, val description: String?, val priority: Int?)
}
