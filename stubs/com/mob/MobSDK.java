// Stand-in for MobSDK (Mob, vendor-only): records the user's privacy-policy grant.
package com.mob;

public class MobSDK {
    private static volatile Boolean policyGranted;

    private MobSDK() {
    }

    /** Records the grant; the callback (any listener object, may be null) is not called back here. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // Mob's own method reports the outcome of the submission to the OperationCallback it is
        // given.
        policyGranted = granted;
    }

}
