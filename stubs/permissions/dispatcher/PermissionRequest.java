// Stand-in for PermissionsDispatcher (permissions.dispatcher.PermissionRequest); the served 4.x is androidx.
// Written from the callers in this tree: a pending request that a rationale dialog continues or drops.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
