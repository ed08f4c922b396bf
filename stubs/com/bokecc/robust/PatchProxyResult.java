// Stand-in for the hot-patch runtime (Robust, shaded under com.bokecc.robust): the answer of PatchProxy.proxy.
// Callers return early with `result` when `isSupported` is true, otherwise run their own body.
package com.bokecc.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
