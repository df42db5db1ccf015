/*
 * Pairs a lookup key with the UUID it stands for.
 */
package com.ixreno.model

import java.util.UUID

data class UUIDDetails(val key: String, val uuid: UUID)
