/*
 * A single-method callback interface, taking no arguments and returning nothing, that implementers
 * fill in.
 */
package com.peldetec.videomodule.download.utils;

public interface DeleteFile {
    void deleteFile();
}
