// Stand-in for the VPN engine's connection levels (com.hutvp.core): the six that the app uses.
package com.hutvp.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_START,
    LEVEL_WAITING_FOR_USER_INPUT,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED
}
