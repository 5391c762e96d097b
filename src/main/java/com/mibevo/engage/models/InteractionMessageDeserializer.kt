/*
 * Gson calls deserialize with each JSON object to turn it into a typed InteractionMessage, such as
 * a screen or camera permission request or a custom link. Every message must carry "timestamp",
 * "from" and "subject". The subject selects the subclass, and the fields of the "body" object fill
 * it. An unknown subject, or a missing required body field, makes deserialize return null rather
 * than a message.
 */
package com.mibevo.engage.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

/**
 * Convert Gson JsonElement to [InteractionMessage]
 */
class InteractionMessageDeserializer : JsonDeserializer<InteractionMessage> {

    companion object {
        private const val KEY_BODY = "body"
        private const val KEY_REQUEST_ID = "requestId"

        /**
         * These are public because toResponseModel writes the same subject strings into permission
         * replies.
         */
        const val SUBJECT_PERMISSION_SCREEN = "shareScreen"
        const val SUBJECT_PERMISSION_CAMERA = "shareCamera"
        const val SUBJECT_CUSTOM_LINK = "customLink"

        private const val KEY_URL = "url"
        private const val KEY_IMAGE_URL = "imageUrl"
    }

    override fun deserialize(jsonElement: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): InteractionMessage? {
        val jsonInteractionMessage = jsonElement.asJsonObject
        // Date(long) reads the timestamp as milliseconds since the epoch, so 0 maps to
        // 1970-01-01T00:00:00Z.
        val time = Date(jsonInteractionMessage.get("timestamp").asLong)
        val from = jsonInteractionMessage.get("from").asString
        val subject = jsonInteractionMessage.get("subject").asString

        return when(subject) {
            SUBJECT_PERMISSION_SCREEN -> {
                val body = jsonInteractionMessage.get(KEY_BODY).asJsonObject
                // A body without "requestId" makes deserialize return null instead of a request
                // with a null id.
                if(body.has(KEY_REQUEST_ID)) {
                    val requestId = body.get(KEY_REQUEST_ID).asString
                    ScreenshotPermissionRequest(requestId, time, from)
                } else null
            }
            SUBJECT_PERMISSION_CAMERA -> {
                val body = jsonInteractionMessage.get(KEY_BODY).asJsonObject
                if(body.has(KEY_REQUEST_ID)) {
                    val requestId = body.get(KEY_REQUEST_ID).asString
                    CameraPermissionRequest(requestId, time, from)
                } else null
            }
            SUBJECT_CUSTOM_LINK -> {
                // Each early return leaves deserialize with null. The link is created only when
                // the body, "url" and "imageUrl" are all present.
                if(!jsonInteractionMessage.has(KEY_BODY)) return null
                val body = jsonInteractionMessage.get(KEY_BODY).asJsonObject

                if(!body.has(KEY_URL)) return null
                val link = body.get(KEY_URL).asString

                if(!body.has(KEY_IMAGE_URL)) return null
                val buttonImageUrl = body.get(KEY_IMAGE_URL).asString

                CustomLink(link, buttonImageUrl, time, from)
            }
            else -> null
        }
    }
}
