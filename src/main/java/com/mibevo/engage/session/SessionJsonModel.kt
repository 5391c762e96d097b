/*
 * Mutable data holder; apiKey has no default, so callers must supply it.
 */
package com.mibevo.engage.session

data class SessionJsonModel(
    var tenantId: Int = -1,
    var serverUrl: String = "",
    var genesysServerUrl: String? = null,
    var apiKey: String?
)
