/*
 * Backend kinds; Repository.endCall treats anything but Vex as Genesys.
 */
package com.mibevo.engage.network

enum class ServerMode {
    NotSpecified,
    Vex,
    Genesys
}
