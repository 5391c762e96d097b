package com.mibevo.engage.models

import java.util.Date

/**
 * requestId is held on this subclass.
 */
class ScreenshotPermissionRequest(val requestId: String?, time: Date?, from: String?) :
    InteractionMessage(time, from)
