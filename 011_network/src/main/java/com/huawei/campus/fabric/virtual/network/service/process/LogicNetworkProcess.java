/*
 * Singleton enum that starts deletion and redeployment of a logical network, and builds the
 * deployment configuration for creating one. Delete and reissue follow the same steps: a factory
 * makes a collector, the collector gathers parameters for the VN, and a processor built from that
 * collector runs deploy. Reissue picks its factory from the stored VN status. Create returns a
 * CfgObj4VNDeploy holding the stored VN entity, the requested VN, any external gateways and a JSON
 * passthrough string, and does not deploy it.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.api.process.IDeployFactory;
import com.huawei.campus.fabric.virtual.network.service.impl.process.DeleteIssueFactory;
import com.huawei.campus.fabric.virtual.network.service.impl.process.DeployReissueFactory;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpradeIssueFactory;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtDCNProcess;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResUtil;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 逻辑网络部署流程
 *
 */
public enum LogicNetworkProcess {
    /**
     * instance
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(LogicNetworkProcess.class);

    /**
     * Deployment——Delete logical network
     *
     * @param gid Global id
     * @param vnId Virtual network id
     * @throws BaseException The exception
     */
    public void delete(String gid, String vnId) throws BaseException {
        LOG.info("Begin to delete logic network. gid = {}, vnId = {}", gid, vnId);
        // Delete always uses the delete factory, whatever the VN status, and passes null segments
        // to the collector.
        IDeployFactory deleteFactory = new DeleteIssueFactory();
        AbstractIssueCollector deleteCollector = deleteFactory.createCollector(gid);

        // 策略下发收集下刷参数
        deleteCollector.collect(vnId, null);

        // 策略下发执行
        AbstractDeployProcessor deleteProcessor = deleteFactory.createProcessor(gid, deleteCollector);

        // 部署流程
        deleteProcessor.deploy();

    }

    /**
     * Reissuing logic network
     *
     * @param gid Global id
     * @param vn VN entity object
     * @param segments Subnet segment entity list
     */
    public void reissue(String gid, VNEntity vn, List<SubnetSegmentEntity> segments) throws BaseException {
        LOG.info("Begin to reissue logic network. gid = {}, vnId = {}, segments = {}", gid, vn, segments);
        // A null VN is logged and skipped without throwing, so callers get no signal that nothing
        // was reissued.
        if (null == vn) {
            LOG.error("No need to reissue logic network for vn null.");
            return;
        }

        // 获取工厂
        IDeployFactory reissueFactory = getDeployFactory(vn.getStatus());

        // A status outside the mapped groups yields no factory; the reissue is logged and
        // abandoned without an exception.
        if (null == reissueFactory) {
            LOG.error("Reissue logic network failed for service error.");
            return;
        }

        // 获取Collector
        AbstractIssueCollector reissueCollector = reissueFactory.createCollector(gid);

        // 策略下发收集下刷参数
        reissueCollector.collect(vn.getId(), segments);

        // 策略下发执行
        AbstractDeployProcessor reissueProcessor = reissueFactory.createProcessor(gid, reissueCollector);

        // 部署流程
        reissueProcessor.deploy();
    }

    /**
     * Maps status groups to factories: deploying, deployed or deploy-failed redeploys; deleting,
     * deleted or delete-failed deletes again; upgrading or upgrade-failed upgrades again. Any
     * other status returns null, which reissue must check.
     */
    private IDeployFactory getDeployFactory(StatusType status) {
        switch (status) {
            case DEPLOYING:
            case DEPLOYED:
            case DEPLOY_FAILED:
                return new DeployReissueFactory();

            case DELETING:
            case DELETED:
            case DELETE_FAILED:
                return new DeleteIssueFactory();

            case UPGRADING:
            case UPGRADE_FAILED:
                return new UpradeIssueFactory();

            default:
                return null;
        }
    }

    /**
     * Create logic network
     *
     * @param gid Global id
     * @param vn VirtualNetWork
     * @throws BaseException The exception
     */
    public CfgObj4VNDeploy create(String gid, VirtualNetWork vn)
            throws BaseException {
        LOG.info("Begin to create logic network. gid = {}, vn = {}", gid, vn);
        CfgObj4VNDeploy configObject = new CfgObj4VNDeploy();
        // The stored entity supplies the external gateway ids; the VN passed in is stored
        // separately as the requested network.
        VNEntity entity = new VNDao(gid).queryById(vn.getVnId(), null);
        configObject.setVn(entity);
        FabricDto fabricDto = VNCommonUtil.queryFabricById(vn.getFabric().getFabricId());
        Passthrough passthrough = new Passthrough();
        passthrough.setFabricType(fabricDto.getType().toString());
        // ARP proxy is on for a DISTRIBUTION fabric, or when L2 isolation is exactly TRUE.
        // Boolean.TRUE.equals treats a null flag as off.
        passthrough.setArpProxy(FabricType.DISTRIBUTION.equals(fabricDto.getType())
                || Boolean.TRUE.equals(fabricDto.getL2IsolateEnable()));
        configObject.setVirtualNetWork(vn);

        // 查询外部网关
        List<String> vnExtGwIds = Arrays.asList(entity.getExternalgatewayIds());
        // With no gateway ids, extGws is left unset and no gateway data is added to the
        // passthrough.
        if (!CollectionUtil.isCollectionEmpty(vnExtGwIds)) {
            // Each id keeps only the text before its first underscore, e.g. "gw1_vpn" becomes
            // "gw1"; an id without an underscore is kept whole. Repeated prefixes are not merged.
            List<String> extGwIds = vnExtGwIds.stream().map(id -> id.split("_")[0]).collect(Collectors.toList());
            ExternalGatewayDao extenalGatewayDao = new ExternalGatewayDao();
            List<ExternalGatewayEntity> extGateway = extenalGatewayDao.queryByIds(extGwIds, null);
            configObject.setExtGws(extGateway);
            // Gateway data is written into the passthrough before the network resource data is
            // added.
            ExtDCNProcess.INSTANCE.buildPassthrough(extGateway, passthrough);
        }

        // 网络资源透传
        NetServiceResUtil.INSTANCE.buildPassthrough(vn, passthrough);

        // The passthrough is stored as a JSON string, so changes made to the object after this
        // line are not included.
        String passstr = GeneralConstants.GSON.toJson(passthrough);
        configObject.setPassthrough(passstr);
        return configObject;
    }
}
