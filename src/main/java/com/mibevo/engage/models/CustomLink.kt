package com.mibevo.engage.models

import java.util.Date

/**
 * Custom link
 */
class CustomLink(val link: String?, val buttonImageUrl: String?, time: Date?, from: String?) : InteractionMessage(time, from)
