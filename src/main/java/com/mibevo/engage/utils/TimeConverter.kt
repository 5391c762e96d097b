/*
 * Decides whether the current time falls inside the window in which a call may start, given its
 * server-sent start time and its duration in minutes. The current time is found by formatting now
 * as a UTC string and parsing it back. The server time is parsed from an ISO-style string.
 */
package com.mibevo.engage.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object TimeConverter {
    private fun getCurrentUTCDateTimeString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd" + " HH:mm:ss.S")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val date = Date()
        return dateFormat.format(date)
    }

    private fun getTimeStampForUTCDateTime(utcDateTimeString: String): Long? {
        // Stays 0 when parsing fails, so a failure returns 0 rather than null.
        var timeStamp = 0L
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd" + " HH:mm:ss.S")
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            val parsedDate = dateFormat.parse(utcDateTimeString)
            timeStamp = parsedDate.time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return timeStamp
    }

    private fun getTimeStampFromServerUtcDate(utcDate: String?): Long? {
        var date: Date? = null
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            // The pattern letter Z expects an offset such as +0000, so a trailing literal Z is
            // rewritten to that before parsing.
            val newUtcDate = utcDate?.replace("Z$".toRegex(), "+0000")
            date = sdf.parse(newUtcDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date?.time
    }

    fun isValidTimeForCall(duration: Int?, baseTime: String?): Boolean {
        return try {
            val currentDate = getCurrentUTCDateTimeString()
            val callTimestamp = getTimeStampFromServerUtcDate(baseTime)
            val currentTimestamp = getTimeStampForUTCDateTime(currentDate)

            val lowerLimit = 15 * 60 * 1000
            val upperLimit = 15 * 60 * 1000
            val startTime = callTimestamp!! - lowerLimit
            val endTime = (callTimestamp + duration!! * 60 * 1000) + upperLimit

            Log.e("base time", callTimestamp.toString())
            Log.e("local time", currentTimestamp.toString())
            Log.e("start time", startTime.toString())
            Log.e("end time", endTime.toString())

            // The window opens 15 minutes before the start and closes 15 minutes after start plus
            // duration, with both ends excluded. For a 30-minute call at 10:00, 9:46 is in range
            // and 9:45 is not.
            val range = ((startTime + 1)..(endTime - 1))
            currentTimestamp in range
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
