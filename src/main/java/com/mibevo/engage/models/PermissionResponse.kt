/*
 * Gson-mapped permission reply whose nested body carries a request id and an allow flag, with
 * hand-written equality, hashing and text output at both levels.
 */
package com.mibevo.engage.models

import com.google.gson.annotations.SerializedName

data class PermissionResponse(
    @SerializedName("timestamp")
    var timestamp: Long?,
    @SerializedName("from")
    var from: String?,
    @SerializedName("subject")
    var subject: String?,
    @SerializedName("body")
    var body: MessageBody
) {
    data class MessageBody(
        @SerializedName("requestId")
        var requestId: String?,
        @SerializedName("allow")
        var allow: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            return this === other || other is MessageBody &&
                    requestId == other.requestId &&
                    allow == other.allow
        }

        override fun hashCode(): Int {
            var result = requestId?.hashCode() ?: 0
            // A null requestId hashes as 0, so a body with requestId null and allow true gives
            // 0*31+1=1.
            result = 31 * result + if (allow) 1 else 0
            return result
        }

        override fun toString(): String = "MessageBody(requestId=$requestId, allow=$allow)"
    }

    /**
     * Compares timestamp, subject and from only; body is not compared, so two responses that
     * differ only in body are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PermissionResponse &&
                other.timestamp == timestamp &&
                other.subject == subject &&
                other.from == from
    }

    override fun hashCode(): Int {
        // Mixes the same three fields that equals compares, with null counting as 0; with all
        // three null: (38+0)*4=152, then (152+0)*6=912, then 912+0=912.
        var result = (38 + (timestamp?.hashCode() ?: 0)) * 4
        result = (result + (from?.hashCode() ?: 0)) * 6
        result = result + (subject?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PermissionResponse(timestamp=$timestamp, from=$from, subject=$subject, body=$body)"
    }
}
