package unnamed;

import com.permissionx.guolindev.PermissionX;

/**
 * 运行时权限申请（PermissionX）。
 */
public class PermissionRequester extends PermissionX {
}
