// Stand-in for the hot-patch runtime (Robust, shaded under com.bokecc.robust) the CC SDKs were built with.
// Written from the callers in this tree: every patchable class holds a static ChangeQuickRedirect field
// that stays null unless a patch is installed; PatchProxy asks it whether it replaces a method.
package com.bokecc.robust;

public interface ChangeQuickRedirect {

    /**
     * @param methodKey identifies the method (see PatchProxy#methodKey)
     * @param args      the call's arguments; for an instance method the receiver comes first
     * @return whether this redirect replaces the method
     */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the replacement body and returns its result (null for void methods). */
    Object accessDispatch(String methodKey, Object[] args);
}
