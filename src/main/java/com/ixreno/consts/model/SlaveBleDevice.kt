/*
 * Holds a slave device's two identifiers, both empty by default.
 */
package com.ixreno.consts.model

class SlaveBleDevice(var uid: String = "", var uuid: String = "")
