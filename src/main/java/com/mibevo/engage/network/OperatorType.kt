/*
 * Enumerates three operator kinds, AGENT, SKILL and UNKNOWN, with no extra data.
 */
package com.mibevo.engage.network

enum class OperatorType {
    AGENT, SKILL, UNKNOWN
}
