/*
 * Builds the reply to a permission request: a PermissionResponse whose subject matches the
 * request's type, carrying the request id and the allow decision. Calling it on any other
 * InteractionMessage, such as CustomLink, throws IllegalStateException.
 */
@file:JvmName("InteractionMessageKt")

package com.mibevo.engage.models

/**
 * Maps [InteractionMessage] to [PermissionResponse]
 */
fun InteractionMessage.toResponseModel(allow: Boolean) : PermissionResponse {
    return when(this) {
        is ScreenshotPermissionRequest -> PermissionResponse(
                null,
                null,
                InteractionMessageDeserializer.SUBJECT_PERMISSION_SCREEN,
                PermissionResponse.MessageBody(requestId, allow))
        is CameraPermissionRequest -> PermissionResponse(
                null,
                null,
                InteractionMessageDeserializer.SUBJECT_PERMISSION_CAMERA,
                PermissionResponse.MessageBody(requestId, allow))
        else -> throw IllegalStateException("Not a permission request!")
    }
}
