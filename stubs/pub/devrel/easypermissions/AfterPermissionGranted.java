// Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions.AfterPermissionGranted); the served 3.0 is androidx.
// Written from the callers in this tree: marks a method that EasyPermissions calls again once every
// permission of the request code with this value has been granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
