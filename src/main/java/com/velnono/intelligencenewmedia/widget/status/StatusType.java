/*
 * Lists the status-view states, each carrying a fixed int code from 0 to 4 that getType returns.
 */
package com.velnono.intelligencenewmedia.widget.status;

public enum StatusType {
    CONTENT(0x00),
    LOADING(0x01),
    EMPTY(0x02),
    NETWORK_ERROR(0x03),
    OTHER_ERROR(0x04);

    private int type;

    StatusType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
