// Stand-in for the hot-patch runtime (Robust, shaded under com.bokecc.robust): the source of patches that
// PatchExecutor works through (com.bokecc.ccrobust.LocalPatchManipulateImp / NetPatchManipulateImp).
package com.bokecc.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    /** The patches available now. */
    protected abstract List<Patch> fetchPatchList(Context context);

    /** Checks a patch (and prepares its working copy); false rejects it. */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /** Whether the patch file is there to be applied. */
    protected abstract boolean ensurePatchExist(Patch patch);
}
