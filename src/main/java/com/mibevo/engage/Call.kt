/*
 * Holds one call's timing, type, status and title, and checks timing only for scheduled calls.
 */
package com.mibevo.engage

import com.mibevo.engage.utils.TimeConverter

class Call {
    var startTime: String? = null
    var duration: Int? = null
    var callType = Type.UNKNOWN
    var callStatus = Status.UNKNOWN
    var callTitle: String? = null
    /**
     * Any non-scheduled type is valid; scheduled calls defer to TimeConverter, whose inputs may be
     * null.
     */
    val isValidTime: Boolean
        get() = callType != Type.SCHEDULED || TimeConverter.isValidTimeForCall(
            duration,
            startTime
        )

    enum class Type {
        ADHOC,
        SCHEDULED,
        DIRECT,
        UNKNOWN
    }

    enum class Status {
        HOLD,
        CALL_TRANSFER,
        RUNNING,
        CALLING,
        ENDED,
        DELETED,
        UNKNOWN
    }
}
