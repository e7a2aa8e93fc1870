package com.lanlevio.common.luban;

import java.io.File;
import java.util.List;

/**
 * Result of compressing a list of images with ImageCompressor: the files in the order given.
 */
public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable e);
}
