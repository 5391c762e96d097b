/*
 * Holds a session's id, orsId and guest link, each possibly null.
 */
package io.swagger.client.model

data class GenesysSession (
    val id: kotlin.String?,
    val orsId: kotlin.String?,
    val guestLink: kotlin.String?
) {

}
