package com.huawei.campus.fabric.fabricmanager.topo.service.common;

/**
 * Constants in TopoManagerService.
 *
 */
public interface TopoManagerServiceConstants {
    // device topo lock key.
    String TOPO_DEVICE_LOCK_KEY = "topo_device_lock_key";

    Integer DEFAULTS_POSITION = -1;

    /**
     * Search depth limits: 4 for access and down-link searches, 10 for the ring-net upstream
     * search.
     */
    int MAX_TOPO_DEPTH_4 = 4;

    int MAX_TOPO_DEPTH_WITH_TRANS = 10;

    // Device limit size.
    int DEV_LIMIT_SIZE = 50;

    String ETH = "Eth";

    // link で取得制約
    int LINK_LIMIT_SIZE = 200;

    int MAX_MANAGE_PORTS = 2;

    int LINK_STATUS_UNKNOWN = 4;

    // 有効期限
    int CACHE_EXPIRE_TIME = 60;

    // キャッシュの最大数
    int CACHE_MAX_ITEMS = 5000;
}
