package com.huawei.campus.fabric.netfabric.service.topolink.handler;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkPortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 接口配置处理
 */
@Data
public class InterfaceCfgHandler {
    /**
     * Every handler in the chain shares one list of pending handlers, the port name maps and the
     * per-device change models.
     */
    private static final Logger log = LoggerFactory.getLogger(InterfaceCfgHandler.class);

    protected List<InterfaceCfgHandler> handlerLst;
    protected Map<String, Map<String, String>> new2OldPortMap;
    protected Map<String, Map<String, String>> old2NewPortMap;

    // 设备ID -> 操作类型 -> 配置列表
    protected Map<String, Map<ConfigTypes, List<LinkPortModel>>> device2PortChange;

    /**
     * Instantiates a new Interface cfg handler.
     */
    public InterfaceCfgHandler() {

    }

    /**
     * Instantiates a new Interface cfg handler.
     *
     * @param new2OldPortMap   the new 2 old port map
     * @param old2NewPortMap   the old 2 new port map
     * @param device2PortChange the device 2 port change
     */
    public InterfaceCfgHandler(Map<String, Map<String, String>> new2OldPortMap,
        Map<String, Map<String, String>> old2NewPortMap,
        Map<String, Map<ConfigTypes, List<LinkPortModel>>> device2PortChange) {
        // Only this constructor creates the handler list. A handler made with the no-argument
        // constructor has null fields until addHandler fills them in.
        this.handlerLst = new ArrayList<>();
        this.new2OldPortMap = new2OldPortMap;
        this.old2NewPortMap = old2NewPortMap;
        this.device2PortChange = device2PortChange;
    }

    /**
     * Add handler interface cfg handler.
     *
     * @param handler the handler
     * @return the interface cfg handler
     */
    public InterfaceCfgHandler addHandler(InterfaceCfgHandler handler) {
        // The added handler gets this handler's list and maps by reference, so all handlers read
        // and change the same data. Handlers run in the order they are added.
        handler.setHandlerLst(this.handlerLst);
        handler.setNew2OldPortMap(this.new2OldPortMap);
        handler.setOld2NewPortMap(this.old2NewPortMap);
        handler.setDevice2PortChange(this.device2PortChange);
        this.handlerLst.add(handler);

        // Returns the head rather than the added handler, so calls can be chained.
        return this;
    }

    /**
     * Interface cfg handler do
     *
     * @param secuAccCfg the secu acc cfg
     * @param accMgrCfg the acc mgr cfg
     */
    public void handle(List<SecurityAccessDeviceConfig> secuAccCfg, List<MgrSecuAccNetConfigEntity> accMgrCfg) {
        if (handlerLst.isEmpty()) {
            return;
        }

        // Each handler is removed before it runs, so it runs only once. Subclasses call back here
        // after their own work, which starts the next handler. Once the list is empty, calling
        // handle again on the head does nothing.
        InterfaceCfgHandler handler = handlerLst.remove(0);
        handler.handle(secuAccCfg, accMgrCfg);
    }

}
