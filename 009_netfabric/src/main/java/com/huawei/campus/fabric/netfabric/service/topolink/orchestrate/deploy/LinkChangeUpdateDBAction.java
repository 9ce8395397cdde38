/*
 * Works out the link-port configuration changes for a LinkChangeParam and, when there are any,
 * stores them for the deploy action. updateLinkPortConfig returns changes grouped by device and
 * then by config type. A non-empty map is wrapped in a LinkChgDeployModel with gid and the
 * operation id, then stored in the task context. An empty result stores nothing, so every phase of
 * LinkChangeAocDeployAction sends no RPCs. Both cases return SUCCESS.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.deploy;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkChgDeployModel;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkPortModel;
import com.huawei.campus.fabric.netfabric.service.topolink.process.LinkChgProcessor;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.LinkChangeParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新数据库中链路端口数据
 *
 */
public class LinkChangeUpdateDBAction extends CommonSyncAction {

    private static final Logger log = LoggerFactory.getLogger(LinkChangeUpdateDBAction.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "netfabric-linkchange-db-update";

    public LinkChangeUpdateDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The workflow input must be a LinkChangeParam, or this cast throws ClassCastException.
        LinkChangeParam input = (LinkChangeParam) this.getInput();

        Map<String, Map<ConfigTypes, List<LinkPortModel>>> device2PortChange = new LinkChgProcessor()
            .updateLinkPortConfig(input);
        if (!CollectionUtil.isMapEmpty(device2PortChange)) {
            log.info("Link port config to deploy is {}", device2PortChange);
            LinkChgDeployModel deployModel = new LinkChgDeployModel(gid, input.getOperId());
            deployModel.setDeployModelGrpByDevPort(device2PortChange);
            // This key must match the one LinkChangeAocDeployAction reads. A mismatch makes every
            // deploy phase find null and silently send nothing.
            GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("link_port_cfg_to_deploy", deployModel);
        }
        return CommonRuleToken.SUCCESS;
    }
}
