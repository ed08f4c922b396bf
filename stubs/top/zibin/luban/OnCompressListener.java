// Stand-in for Luban 1.1.x (top.zibin.luban.OnCompressListener), which no registry here serves.
// Written from the callers in this tree: called on the main thread around each compressed file.
package top.zibin.luban;

import java.io.File;

/**
 * Luban 1.1.x itself calls onStart before each file, not once.
 */
public interface OnCompressListener {

    /** Called once before the files are compressed. */
    void onStart();

    /** Called once for every source file, with the compressed (or, if small enough, original) file. */
    void onSuccess(File file);

    /** Called for a file that could not be read or written. */
    void onError(Throwable e);
}
