/*
 * Stand-in for OkGo's Progress (OkGo is not served by any registry): bytes moved so far of a transfer.
 */
package com.lzy.okgo.model;

public class Progress {

    /** Total bytes, or -1 when the length is unknown. */
    public long totalSize;
    public long currentSize;

    public Progress(long totalSize, long currentSize) {
        this.totalSize = totalSize;
        this.currentSize = currentSize;
    }
}
