/*
 * Reads the deployment mode and the public flag from environment variables once, when the class is
 * initialised, and answers every mode question from those fixed values.
 */
package com.huawei.campus.compoent.aaa.min.util;

import org.apache.commons.lang3.BooleanUtils;

/**
 * 部署工具类
 *
 */
public final class DeployModeUtil {
    /**
     * IAE部署模式
     */
    public static final int IAE_SC = 2;

    private static int deplyMode = controllerMode();

    private static boolean publicMode = isPublic();

    private DeployModeUtil() {
    }

    private static int controllerMode() {
        String mode = System.getenv("IAE_MODE");
        // An unset IAE_MODE gives mode 0, which never equals IAE_SC.
        return mode != null ? Integer.parseInt(mode) : 0;
    }

    private static boolean isPublic() {
        String publicFlag = System.getenv("IS_PUBLIC");
        return  BooleanUtils.toBoolean(publicFlag);
    }

    /**
     * 是否忽略设备license
     *
     * @return true 忽略
     */
    public static boolean isIgnoreDeviceLicense() {
        boolean isIAEMode = deplyMode == IAE_SC;
        // True unless the deployment is public and not in IAE mode. For example, IS_PUBLIC=true
        // with IAE_MODE=2 gives true, while IS_PUBLIC=true with IAE_MODE unset gives false.
        return !publicMode || isIAEMode;
    }

    /**
     * 是否是IAE
     *
     * @return true是IAE
     */
    public static boolean isIaeMode() {
        return deplyMode == IAE_SC;
    }

    /**
     * 获取部署模式
     *
     * @return 部署模式
     */
    public static int getDeplyMode() {
        return deplyMode;
    }
}
