// Stand-in for the hot-patch runtime (Robust, shaded under com.bokecc.robust). Written from the callers:
//   PatchProxy.proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
//                    int methodNumber, Class[] paramTypes, Class returnType)
// answers "not supported" while the redirect is null (no patch installed), and otherwise hands the call
// to the redirect when it says it replaces the method.
package com.bokecc.robust;

public class PatchProxy {

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String key = methodKey(current, redirect, isStatic, methodNumber, paramTypes, returnType);
        Object[] callArgs = callArgs(args, current, isStatic);
        if (redirect.isSupport(key, callArgs)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(key, callArgs);
        }
        return result;
    }

    /** Whether a redirect is installed and replaces the method. */
    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return false;
        }
        String key = methodKey(current, redirect, isStatic, methodNumber, paramTypes, returnType);
        return redirect.isSupport(key, callArgs(args, current, isStatic));
    }

    /** Runs the redirect's replacement of the method; null when no redirect is installed. */
    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return null;
        }
        String key = methodKey(current, redirect, isStatic, methodNumber, paramTypes, returnType);
        return redirect.accessDispatch(key, callArgs(args, current, isStatic));
    }

    /**
     * "owner:isStatic:number(paramType,...)returnType". The owner is the receiver's class for instance
     * methods; static calls pass no receiver, so the owner is left empty there.
     */
    static String methodKey(Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber,
                            Class[] paramTypes, Class returnType) {
        StringBuilder key = new StringBuilder();
        if (!isStatic && current != null) {
            key.append(current.getClass().getName());
        }
        key.append(':').append(isStatic).append(':').append(methodNumber).append('(');
        if (paramTypes != null) {
            for (int i = 0; i < paramTypes.length; i++) {
                if (i > 0) {
                    key.append(',');
                }
                key.append(paramTypes[i] == null ? "null" : paramTypes[i].getName());
            }
        }
        key.append(')').append(returnType == null ? "void" : returnType.getName());
        return key.toString();
    }

    private static Object[] callArgs(Object[] args, Object current, boolean isStatic) {
        Object[] given = args == null ? new Object[0] : args;
        if (isStatic) {
            return given;
        }
        Object[] withReceiver = new Object[given.length + 1];
        withReceiver[0] = current;
        System.arraycopy(given, 0, withReceiver, 1, given.length);
        return withReceiver;
    }
}
