package com.mibevo.engage.models

import java.util.Date

/**
 * Request for camera sharing permission
 */
class CameraPermissionRequest(val requestId: String?, time: Date?, from: String?) : InteractionMessage(time, from)
