package com.ixreno.consts.model.recoveryair

data class RAZoneDetail(
    var isInterfaceLocked: Boolean = false,
    var isNegativePressure: Boolean = false,
    val zones: MutableList<Zone> = mutableListOf()
)
