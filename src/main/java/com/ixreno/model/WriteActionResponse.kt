/*
 * Write outcome flag plus any response bytes, empty by default.
 */
package com.ixreno.model

class WriteActionResponse(val isSuccess: Boolean, val responseByte: ByteArray = ByteArray(0))
