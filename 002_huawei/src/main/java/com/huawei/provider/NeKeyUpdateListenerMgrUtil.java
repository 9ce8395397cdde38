/*
 * Registers the key-update listeners of each business module with the platform's key-update
 * manager. The single instance, built eagerly, is reached through getInstance. Its
 * registerKeyUpdateListener method looks up the IKeyUpdateListenerMgr Spring bean and hands it one
 * new listener object per module. The class holds no state of its own, so everything registered
 * lives in the manager.
 */
package com.huawei.provider;

import com.huawei.ap.apiotconfig.NeKeyUpdateForApIotListener;
import com.huawei.ap.apmesh.listener.NeKeyUpdateForApMeshListener;
import com.huawei.ap.appsk.NeKeyUpdateForApPskListener;
import com.huawei.ap.apssid.listener.NeKeyUpdateForApSsidListener;
import com.huawei.ap.apvpn.NeKeyUpdateForApVpnListener;
import com.huawei.ap.gcloudapiotconfig.NeKeyUpdateForGcloudApIotListener;
import com.huawei.ar.arssid.NeKeyUpdateForArSsidListener;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.bootrom.dmq.NeKeyUpdateForBootRomListener;
import com.huawei.common.devicemgrauth.NeKeyUpdateListener;
import com.huawei.common.initloginuser.NeKeyUpdateForInitLoginUserListener;
import com.huawei.common.snmp.NeKeyUpdateForSnmpListener;
import com.huawei.common.tacacs.NeKeyUpdateForTacacsListener;
import com.huawei.fw.fwssid.NeKeyUpdateForFwSsidListener;
import com.huawei.fw.fwvpn.NeKeyUpdateForFwvpnListener;
import com.huawei.lsw.ifospf.NeKeyUpdateForLswIfOspfListener;
import com.huawei.lsw.lswbgp.NeKeyUpdateForLswBgpListener;
import com.huawei.lsw.lswpgm.NeKeyUpdateForPgmListener;
import com.huawei.lsw.netaccospf.NeKeyUpdateForLswAccessOspfListener;
import com.huawei.sitecli.siteapcli.NeKeyUpdateForSiteapcliListener;
import com.huawei.sitecli.sitearcli.NeKeyUpdateForSiteArCliListener;
import com.huawei.sitecli.sitefwcli.NeKeyUpdateForSitefwcliListener;
import com.huawei.sitecli.sitelswcli.NeKeyUpdateForSitelswcliListener;

/**
 * 功能描述 网元密钥更新工具类；提供注册网元侧密钥更新方法
 *
 */
public final class NeKeyUpdateListenerMgrUtil {
    /**
     * Created when the class is initialised, so getInstance never returns null and needs no
     * locking.
     */
    private static final NeKeyUpdateListenerMgrUtil NEKEY_UPDATE_LISTENER_MGR_UTIL =
            new NeKeyUpdateListenerMgrUtil();

    /**
     * Private, so the shared instance above is the only one.
     */
    private NeKeyUpdateListenerMgrUtil() {
    }

    /**
     * Gives callers the one shared instance; they then trigger registration through
     * registerKeyUpdateListener on it.
     */
    public static NeKeyUpdateListenerMgrUtil getInstance() {
        return NEKEY_UPDATE_LISTENER_MGR_UTIL;
    }

    /**
     * 注册各业务的网元密钥更新处理
     */
    public void registerKeyUpdateListener() {
        // The bean is looked up on each call rather than at class load, so this must run only
        // after the Spring context can supply an IKeyUpdateListenerMgr.
        IKeyUpdateListenerMgr keyUpdateListenerMgr = SpringBeanFactory.getBean(IKeyUpdateListenerMgr.class);
        // Twenty-two listeners follow, each freshly constructed. Calling this method twice hands
        // the manager a second set of new objects, and whether duplicates are merged is up to the
        // manager.
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForGcloudApIotListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForApIotListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForApPskListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForSnmpListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForTacacsListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForApSsidListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForLswAccessOspfListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForLswBgpListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForFwSsidListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForArSsidListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForApVpnListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForFwvpnListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForSiteapcliListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForSitelswcliListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForSitefwcliListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForSiteArCliListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForPgmListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForLswIfOspfListener());
        // The calls run in the order written. A constructor or registration that throws stops the
        // method, and every later listener in the list is left unregistered.
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForApMeshListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForInitLoginUserListener());
        keyUpdateListenerMgr.registerKeyUpdateListener(new NeKeyUpdateForBootRomListener());
    }
}
