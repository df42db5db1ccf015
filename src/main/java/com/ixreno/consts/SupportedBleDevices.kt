/*
 * Lists three device kinds as an enum and keeps model identifier strings as constants in two
 * nested objects, one per product family, for comparison with identifiers given elsewhere.
 */
package com.ixreno.consts

class SupportedBleDevices {


  enum class BleDeviceType {
    THERAGUN,
    ROLLER,
    RECOVERY_AIR
  }

  object RECOVERY_MODEL {
    const val RA_JETBOOTS = "jetboot"
    const val RA3_PRO = "ra-pro"
    const val RA3_PRIME = "ra-prime"
    const val RA_PRO = "RPX"

  }


  object THERA_WAVE_MODEL {
    const val WAVE_ROLLER = "fr01"
    const val WAVE_SOLO = "WaveSolo"
    const val WAVE_DUO = "WaveDuo"
    const val ELIT = "elite"
    const val PRIME = "prime"
    const val PRO = "pro"
    const val LIV2 = "liv2"
  }

}
