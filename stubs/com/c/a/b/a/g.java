/*
 * Thin class under the obfuscated name the code calls: QueueProcessingType of
 * com.nostra13.universalimageloader:universal-image-loader 1.9.5. Hands on to it.
 */
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }
}
