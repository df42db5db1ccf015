/*
 * The three states a device link can be in.
 */
package com.ixreno.model

enum class ConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
