/*
 * Pairs a numeric code with a message as a kotlinx-serializable value.
 */
package com.ixneto.epos.server

import kotlinx.serialization.Serializable

/**
 * Serialized field names default to these property names.
 */
@Serializable
data class ApiResponse(
    val responseCode: Int,
    val responseMessage: String,
)
