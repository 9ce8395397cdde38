// Stand-in for the platform's deployment scene: the scene named by the SCENE_NAME environment variable.
package com.huawei.campus.cbb;

public final class SceneUtils {
    private SceneUtils() {
    }

    public static boolean isLanWanScene() {
        return "lanwan".equalsIgnoreCase(System.getenv("SCENE_NAME"));
    }
}
