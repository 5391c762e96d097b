package com.mibevo.engage.models

import java.io.Serializable
import java.util.Date

/**
 * Each interaction message must contain at least following data
 */
sealed class InteractionMessage(val time: Date?, val from: String?) : Serializable
