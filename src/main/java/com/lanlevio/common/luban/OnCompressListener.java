package com.lanlevio.common.luban;

import java.io.File;

/**
 * Result of compressing one image with ImageCompressor.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
