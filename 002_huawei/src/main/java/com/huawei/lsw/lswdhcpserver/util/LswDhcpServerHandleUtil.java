/*
 * Prepares switch DHCP server subnet entries for deployment and keeps their fixed-IP pools and
 * IPv4 pool allocations in step with them. buildUnDeployDhcpServerCfg matches an outgoing entry by
 * id against the deployed entries. A match becomes a Replace carrying a VLAN merge/remove list and
 * a create, update or delete of its fixed-IP pool, while an unmatched entry can only create a
 * pool. Before an update, dealWithUpdate rejects changes to entries an open-config source uses,
 * and allocates or releases IPv4 pool resources when the pool id changes.
 * handleDeleteToTotalConfig flags the requested ids as Remove in the whole configuration and
 * records one result per id in the ConfigData.
 */
package com.huawei.lsw.lswdhcpserver.util;

import com.huawei.campus.acm.api.service.configframework.manager.api.IFabricValidateServiceInjector;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.entity.IpRangeEntity;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static helpers; the private constructor keeps it from being instantiated.
 */
public final class LswDhcpServerHandleUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerHandleUtil.class);

    private LswDhcpServerHandleUtil() {
    }

    /**
     * 功能描述 生成最终待下发对象
     *
     * @param unDeployDhcpServerCfg notDeployCfg
     * @param deployDhcpCfgs deployDhcpCfgs
     * @param siteId siteId
     * @param configObject configObject
     * @throws BaseException BusinessException
     */
    public static void buildUnDeployDhcpServerCfg(DhcpServerCfgBuilder unDeployDhcpServerCfg,
                                                  List<DhcpServerCfg> deployDhcpCfgs, String siteId,
                                                  ConfigObject configObject) throws BaseException {
        LOGGER.info("buildUnDeployDhcpServerCfg start");
        // Stays false when no deployed entry shares the id, which sends the entry to the
        // create-only branch after the loop.
        boolean isUpdate = false;

        // A null or empty deployed list skips the loop, so the entry is then treated as new.
        if (!CollectionUtil.isCollectionEmpty(deployDhcpCfgs)) {
            for (DhcpServerCfg dhcpCfg : deployDhcpCfgs) {
                // Ids are compared with StringUtil.equal; if several deployed entries share the
                // id, each one resets the VLAN list and triggers its own fixed-IP call.
                if (StringUtil.equal(unDeployDhcpServerCfg.getId(), dhcpCfg.getId())) {
                    isUpdate = true;
                    // 更新 operator参数
                    unDeployDhcpServerCfg.setOperation(OperationBase.Replace);

                    // 处理vlan
                    handleProcessVlan(unDeployDhcpServerCfg, dhcpCfg);
                    // 处理fixIp
                    handleFixIp(unDeployDhcpServerCfg, dhcpCfg, configObject, siteId);
                }
            }
        }
        // 非更新配置，只需要处理fixip 配置创建
        if (!isUpdate && isExistFixIp(unDeployDhcpServerCfg.getDhcpCfg())) {
            // Only new entries with fixed IP switched on and at least one range get here; a new
            // entry with the flag on but no ranges creates nothing.
            CommonFixedIpRangeUtil.createFixIpPool(convertFixIpGwDto(unDeployDhcpServerCfg, configObject, siteId));
        }
    }

    /**
     * 处理vlan，包括添加操作 和删除操作
     *
     * @param unDeployDhcpServerCfg 待下发配置
     * @param dhcpCfg 网关配置
     */
    private static void handleProcessVlan(DhcpServerCfgBuilder unDeployDhcpServerCfg, DhcpServerCfg dhcpCfg) {
        LOGGER.debug("handleProcessVlan start");
        // The Merge for the new VLAN always comes first, and a Remove for the deployed VLAN is
        // added only when the VLAN changed. Example: deployed 10 and new 20 gives [20 Merge, 10
        // Remove]; 20 and 20 gives [20 Merge].
        List<ProcessVlan> processVlanList = new ArrayList<>();
        // 添加vlan操作
        ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
        addVlanBuilder.setProcessVlanId(unDeployDhcpServerCfg.getVlanId());
        addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
        processVlanList.add(addVlanBuilder.build());
        // 删除vlan 操作如果vlan更改需要下发 vlanid remove;如果vlan 没更改，不需要下发
        if (!dhcpCfg.getVlanId().equals(unDeployDhcpServerCfg.getVlanId())) {
            ProcessVlanBuilder deleteVlanBuilder = new ProcessVlanBuilder();
            deleteVlanBuilder.setProcessVlanId(dhcpCfg.getVlanId());
            deleteVlanBuilder.setProcessVlanOperation(OperationBase.Remove);
            processVlanList.add(deleteVlanBuilder.build());
        }
        // Replaces any ProcessVlan list already on the builder instead of appending to it.
        unDeployDhcpServerCfg.setProcessVlan(processVlanList);
    }

    /**
     * convertProcessVlan
     *
     * @param dhcpCfg dhcp配置
     * @param dhcpServerCfgBuilder dhcpserver配置对象
     * @param value 操作merge，remove
     */
    public static void convertProcessVlan(DhcpServerCfg dhcpCfg, DhcpServerCfgBuilder dhcpServerCfgBuilder,
                                          OperationBase value) {
        LOGGER.debug("convertProcessVlan start");
        // Builds a one-element list from the given entry's VLAN with the caller's operation and
        // overwrites the builder's existing VLAN list.
        List<ProcessVlan> processVlanList = new ArrayList<>();
        ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
        addVlanBuilder.setProcessVlanId(dhcpCfg.getVlanId());
        addVlanBuilder.setProcessVlanOperation(value);
        processVlanList.add(addVlanBuilder.build());
        dhcpServerCfgBuilder.setProcessVlan(processVlanList);
    }

    /**
     * buildVlanMergeDhcpServer
     *
     * @param failedDhcpServers 失败模板
     * @param dhcpServerCfgList dhcpService实例
     * @param dhcpServerCfg 配置
     */
    public static void buildVlanMergeDhcpServer(List<DhcpServerCfg> failedDhcpServers,
                                                List<DhcpServerCfg> dhcpServerCfgList,
                                                DhcpServerCfg dhcpServerCfg) {
        LOGGER.debug("buildVlanMergeDhcpServer start");
        List<ProcessVlan> processVlanList = new ArrayList<>();

        ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
        addVlanBuilder.setProcessVlanId(dhcpServerCfg.getVlanId());
        addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);

        processVlanList.add(addVlanBuilder.build());

        // Copies every field of the input entry, then overrides only its VLAN list with a single
        // Merge of its own VLAN.
        DhcpServerCfgBuilder dhcpServerCfgBuilder = new DhcpServerCfgBuilder(dhcpServerCfg);
        dhcpServerCfgBuilder.setProcessVlan(processVlanList);
        // build is called once for each target list, so the failed list and the full list each get
        // the result of a separate build with the same content.
        failedDhcpServers.add(dhcpServerCfgBuilder.build());
        dhcpServerCfgList.add(dhcpServerCfgBuilder.build());
    }

    /**
     * 构造fixip参数
     *
     * @param unDeployNetworkBuilder 网关配置参数
     * @param configObject 设备信息
     * @param siteId 站点id
     * @return fixiPgwDto
     */
    public static FixIpGwDto convertFixIpGwDto(
        DhcpServerCfgBuilder unDeployNetworkBuilder, ConfigObject configObject, String siteId) {
        LOGGER.debug("convertFixIpGwDto start");
        // Tenant and gateway device come from the ConfigObject; policy id, address, mask and VLAN
        // come from the builder, so the pool is keyed by device plus entry id.
        FixIpGwDto fixIpGwdto = new FixIpGwDto();
        fixIpGwdto.setTenantId(configObject.getTenantId());
        fixIpGwdto.setSiteId(siteId);
        fixIpGwdto.setGwDeviceId(configObject.getObjectId());
        fixIpGwdto.setPolicyId(unDeployNetworkBuilder.getId());
        fixIpGwdto.setIp(unDeployNetworkBuilder.getIpAddress());
        fixIpGwdto.setMask(unDeployNetworkBuilder.getMaskAddress());
        fixIpGwdto.setVlan(unDeployNetworkBuilder.getVlanId());
        // getDhcpCfg is dereferenced without a check, so the builder must carry a DHCP config; the
        // callers here only call this after isExistFixIp has confirmed one.
        fixIpGwdto.setFixipRange(convertIpRange(unDeployNetworkBuilder.getDhcpCfg().getFixedIpRange()));

        return fixIpGwdto;
    }

    /**
     * convertIpRange
     *
     * @param fixedIpRanges fixrage
     * @return ip段列表
     */
    private static List<IpRangeEntity> convertIpRange(List<FixedIpRange> fixedIpRanges) {
        LOGGER.debug("convertIpRange start");
        List<IpRangeEntity> ipRangeEntityList = new ArrayList<>();

        // Null or empty input gives an empty mutable list rather than null.
        if (CollectionUtil.isCollectionEmpty(fixedIpRanges)) {
            return ipRangeEntityList;
        }

        // Produces one IpRangeEntity per range in input order, copying the start and end addresses
        // as given.
        for (FixedIpRange fixedIpRange : fixedIpRanges) {
            IpRangeEntity ipRangeEntity = new IpRangeEntity();
            ipRangeEntity.setStartIp(fixedIpRange.getFixedStartIp());
            ipRangeEntity.setEndIp(fixedIpRange.getFixedEndIp());

            ipRangeEntityList.add(ipRangeEntity);
        }

        return ipRangeEntityList;
    }

    /**
     * 判断fixip是否开启且配置了地址段
     *
     * @param dhcpCfg 网关配置
     * @return flag
     */
    public static boolean isExistFixIp(DhcpCfg dhcpCfg) {
        // All must hold: a config is present, the flag is explicitly true (null counts as off) and
        // the range list is non-empty; the null test comes before unboxing the Boolean so a
        // missing flag cannot throw.
        return dhcpCfg != null && dhcpCfg.isFixIpEnable() != null && dhcpCfg.isFixIpEnable()
            && !CollectionUtil.isCollectionEmpty(dhcpCfg.getFixedIpRange());
    }

    /**
     * 处理fixip
     *
     * @param unDeployDhcpServerCfg 下发配置
     * @param dhcpCfg 网关原有配置
     * @param configObject 设备信息
     * @param siteId 站点信息
     */
    private static void handleFixIp(DhcpServerCfgBuilder unDeployDhcpServerCfg, DhcpServerCfg dhcpCfg,
                                    ConfigObject configObject, String siteId)
        throws BaseException {
        // New on and old on updates the pool, new on and old off creates it, new off and old on
        // deletes it, and both off does nothing.
        LOGGER.info("handleFixIp start.");
        // 如果新的配置为开启状态
        if (isExistFixIp(unDeployDhcpServerCfg.getDhcpCfg())) {

            // dhcpCfg here is the deployed entry, so its own DhcpCfg decides between update and
            // create.
            if (isExistFixIp(dhcpCfg.getDhcpCfg())) {
                // 更新fixip
                CommonFixedIpRangeUtil.updateFixIpPool(convertFixIpGwDto(unDeployDhcpServerCfg, configObject, siteId));
            } else {
                // 创建fixip
                CommonFixedIpRangeUtil.createFixIpPool(convertFixIpGwDto(unDeployDhcpServerCfg, configObject, siteId));
            }
        } else {
            // 删除fixip
            if (isExistFixIp(dhcpCfg.getDhcpCfg())) {
                // Delete uses the device id and entry id, the same pair that convertFixIpGwDto
                // supplies as gateway and policy id when the pool is built.
                CommonFixedIpRangeUtil.deleteFixIpPool(configObject.getObjectId(), unDeployDhcpServerCfg.getId(),
                    configObject.getTenantId());
            }
        }
    }

    /**
     * Validate Device In Fabric
     *
     * @param configObject 设备对象
     * @throws BusinessException ex
     * @throws ValidatorException ex
     */
    public static void validateDeviceInFabric(ConfigObject configObject) throws BusinessException, ValidatorException {
        LOGGER.info("validateDeviceInFabric start");
        // The validator is fetched from the Spring context on every call.
        IFabricValidateServiceInjector iFabricValidateInjector = SpringBeanFactory.getBean(
            IFabricValidateServiceInjector.class);
        // Asks whether the device is already used by the fabric service in its site; the service
        // and device type names are passed as fixed strings.
        Boolean result =  iFabricValidateInjector.validateDeviceInFabric(configObject.getTenantId(),
            configObject.getObjectId(), getDeviceGroupId(configObject),
            "lswdhcpserver", "LSW");
        // True rejects the request with LSWSubNet and Fabric as message arguments; false lets it
        // go on.
        if (result) {
            throw new ValidatorException("publicinfocode.cant.config.both.validator.0x00c80039",
                new String[] {"LSWSubNet", "Fabric"});
        }
    }

    /**
     * getDeviceGroupId
     *
     * @param configObject 设备对象
     * @return 设备所在站点id
     * @throws BusinessException ex
     */
    public static String getDeviceGroupId(ConfigObject configObject) throws BusinessException {
        // Queries only this one device id and takes the site id of the first entity returned.
        ServiceCommResult<List<DeviceEntity>> deviceResult = IDeviceEntityApi.getInstance()
            .getDeviceByIds(Arrays.asList(configObject.getObjectId()));
        if (deviceResult != null && !CollectionUtil.isCollectionEmpty(deviceResult.getData())) {
            return deviceResult.getData().get(0).getSiteId();
        }
        // No result or an empty data list yields an empty string instead of null, and that string
        // is passed on as the group id.
        return "";
    }

    /**
     * 前置处理
     *
     * @param lswDhcpServerConfig 输入参数
     * @param dataObject  下发总配置
     * @param configObject  配置对象
     * @throws BaseException 校验失败后抛出给前端原因
     */
    public static void dealWithUpdate(LswDhcpServerConfig lswDhcpServerConfig, DataObject dataObject,
                                      ConfigObject configObject) throws BaseException {
        // An update must carry an id to match stored entries, so an empty id is rejected before
        // anything else runs.
        if (StringUtil.isStringEmpty(lswDhcpServerConfig.getId())) {
            throw new ValidatorException("core.validator.network.config.update.id.is.null.0304060075");
        }
        // Null or any other config type skips the remaining checks without error.
        if (!(dataObject instanceof LswDhcpServerBusiness)) {
            return;
        }
        List<DhcpServerCfg> oldDhcpServerCfgs = ((LswDhcpServerBusiness) dataObject).getDhcpServerCfg();
        if (!CollectionUtil.isCollectionEmpty(oldDhcpServerCfgs)) {
            // 处理openconfig的更新操作
            dealWithOpenConfig(lswDhcpServerConfig, oldDhcpServerCfgs);
            // Every stored entry is passed, but only those with the input's id are acted upon.
            for (DhcpServerCfg oldDhcpServerCfg : oldDhcpServerCfgs) {
                dealWithEachDhcpServerCfg(oldDhcpServerCfg, lswDhcpServerConfig, configObject);
            }
        }
    }

    /**
     * 校验openconfig已使用的配置不被修改
     *
     * @param lswDhcpServerConfig  lswDhcpServerConfig
     * @param oldDhcpServerCfgs   总配置
     * @throws ValidatorException 配置已被openconfig使用且被修改时抛出
     */
    private static void dealWithOpenConfig(LswDhcpServerConfig lswDhcpServerConfig,
                                           List<DhcpServerCfg> oldDhcpServerCfgs)
        throws ValidatorException {
        // 如果不是openconfig更新的
        if (!LswDhcpServerUtil.isOpenConfigOperator(lswDhcpServerConfig.getOperator())) {
            // Finds a stored entry with the same id that an open-config source uses; if there is
            // none, the input passes unchanged.
            DhcpServerCfg oldDhcpCfg = oldDhcpServerCfgs.stream()
                    .filter(
                            dhcpserver ->
                                    StringUtil.equal(
                                            lswDhcpServerConfig.getId(), dhcpserver.getId())
                                            && LswDhcpServerUtil.isOpenConfigUsed(dhcpserver.getSource()))
                    .findAny()
                    .orElse(null);
            // 如果存在openconfig数据配置
            if (null != oldDhcpCfg) {
                // Ends up true only when the protected addressing is unchanged; otherwise the
                // update is rejected.
                boolean ipPool = false;
                // 未使用地址池时，需要判断ip地址和掩码是否一样
                if (StringUtil.isStringEmpty(oldDhcpCfg.getIpPoolResourceId())) {
                    // Without a pool, both address and mask must equal the stored values; changing
                    // only the mask is enough to reject.
                    ipPool = Objects.equals(lswDhcpServerConfig.getIpAddress(), oldDhcpCfg.getIpAddress())
                            && Objects.equals(lswDhcpServerConfig.getMaskAddress(), oldDhcpCfg.getMaskAddress());
                } else {
                    // 判断新旧配置地址池是否一样
                    ipPool = Objects.equals(lswDhcpServerConfig.getIpv4poolid(), oldDhcpCfg.getIpPoolResourceId());
                    // 把旧的ip地址和掩码设置到新的模型里
                    lswDhcpServerConfig.setIpAddress(oldDhcpCfg.getIpAddress());
                    // In the pool branch the stored address, mask and pool values are written into
                    // the input and the operator is set to open config before the pool-id result
                    // is checked.
                    lswDhcpServerConfig.setMaskAddress(oldDhcpCfg.getMaskAddress());
                    lswDhcpServerConfig.setIpPoolValues(oldDhcpCfg.getIpPoolValues());
                    //  更新operator 标识为openconfig更新
                    lswDhcpServerConfig.setOperator("open config");
                    LOGGER.info("update subnet, ipPool not change, set old ip and mask to input config {}",
                        lswDhcpServerConfig);
                }
                // A rejection here in the pool branch leaves the input already carrying the stored
                // values.
                if (!ipPool) {
                    throw new ValidatorException("device.config.obj.has.been.used.donot.change.0x00f30178");
                }
            }
        }
    }

    /**
     * 单个处理相同dhcpserver配置
     *
     * @param oldDhcpServerCfg oldDhcpServerCfg
     * @param lswDhcpServerConfig lswDhcpServerConfig
     * @param configObject configObject
     * @throws BaseException val
     */
    private static void dealWithEachDhcpServerCfg(DhcpServerCfg oldDhcpServerCfg,
                                                  LswDhcpServerConfig lswDhcpServerConfig,
                                                  ConfigObject configObject) throws BaseException {
        // Entries with a different id are left alone.
        if (!StringUtil.equal(lswDhcpServerConfig.getId(), oldDhcpServerCfg.getId())) {
            return;
        }
        // 操作的是ipPool
        if (!StringUtil.isStringEmpty(lswDhcpServerConfig.getIpv4poolid())) {
            // 判断ipv4pool是否有变化
            if (!StringUtil.equal(lswDhcpServerConfig.getIpv4poolid(), oldDhcpServerCfg.getIpPoolResourceId())) {
                // Reached only when the input names a pool different from the stored one,
                // including when the stored entry had no pool.
                Ipv4poolInfoEntity ipv4poolInfoEntity = Ipv4poolResourceMgrUtil.
                        queryIpv4poolInfo(lswDhcpServerConfig.getIpv4poolid());
                // 地址池对象必须存在且有权限访问
                validateIpv4poll(ipv4poolInfoEntity, configObject);
                // Allocation comes before releasing the old pool, so a full new pool throws and
                // leaves the old allocation in place.
                DhcpServerCfg dhcpServerCfg = Ipv4poolResourceMgrUtil.allocateResourceByConfig(lswDhcpServerConfig);
                if (Ipv4poolResourceMgrUtil.isAllocateFailed(dhcpServerCfg)) {
                    LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
                    throw new ValidatorException("publicinfocode.res.pool.full.0x00c8001e");
                }
                // 释放旧地址池到IPV4Pool
                if (StringUtil.isNotEmpty(oldDhcpServerCfg.getIpPoolResourceId())) {
                    LOGGER.info("lswdhcpserver release old resource id {}", oldDhcpServerCfg.getIpPoolResourceId());
                    // The device id for the release is taken from the input config, not from the
                    // ConfigObject.
                    Ipv4poolResourceMgrUtil.releaseResource(oldDhcpServerCfg, lswDhcpServerConfig.getDeviceId());
                }
                // 更新ip 地址和掩码
                Ipv4poolResourceMgrUtil.updateIpAnMask(lswDhcpServerConfig, dhcpServerCfg);
                // 保存配置
                Ipv4poolResourceMgrUtil.saveIpv4Pool(configObject.getObjectId(),
                        configObject.getTenantId(), lswDhcpServerConfig);
            } else {
                // 地址池未变化，按原有配置更新ip地址和掩码
                Ipv4poolResourceMgrUtil.updateIpAnMask(lswDhcpServerConfig, oldDhcpServerCfg);
            }
        } else {
            // 如果新的是空，旧的存在地址池，需要释放地址池
            if (StringUtil.isNotEmpty(oldDhcpServerCfg.getIpPoolResourceId())) {
                // Clearing the pool id in the input returns the stored pool's resources; when
                // neither side has a pool nothing happens.
                Ipv4poolResourceMgrUtil.releaseResource(oldDhcpServerCfg, lswDhcpServerConfig.getDeviceId());
                LOGGER.info("lswdhcpserver new is null, release old resource id {}",
                        oldDhcpServerCfg.getIpPoolResourceId());
            }
        }
    }
    /**
     * 校验ipv4pool
     *
     * @param ipv4poolInfoEntity ipv4pool
     * @param configObject 配置对象
     * @throws ValidatorException 校验失败抛出异常
     */
    public static void validateIpv4poll(Ipv4poolInfoEntity ipv4poolInfoEntity, ConfigObject configObject)
            throws ValidatorException {
        // Ipv4pool没有数据
        if (ipv4poolInfoEntity == null || StringUtil.isStringEmpty(ipv4poolInfoEntity.getTemplateId())) {
            // A missing entity and one with an empty template id both count as a pool that does
            // not exist.
            LOGGER.error("Ipv4pool resource is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"IP Pool"});
        }
        // Access needs a non-empty tenant on the ConfigObject equal to the pool's tenant; an empty
        // tenant is refused in every case.
        if (StringUtil.isStringEmpty(configObject.getTenantId())
                || !configObject.getTenantId().equals(ipv4poolInfoEntity.getTenantId())) {
            LOGGER.error("has no right to access.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    /**
     * handleDeleteToTotalConfig  对指定id的配置项，置为删除操作
     *
     * @param template 配置模板
     * @param ids 要删除的id集合
     * @param oldConfig 原配置
     * @param changeConfig 更新配置
     * @param configData 配置数据，用于记录删除结果
     * @throws BaseException ex
     * @return 更新后的配置
     */
    public static DataObject handleDeleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                                       DataObject changeConfig, ConfigData configData)
            throws BaseException {
        // Null, another type, or no stored entries returns the old config as it is and sets no
        // delete result on configData.
        if (null == oldConfig || !(oldConfig instanceof LswDhcpServerBusiness)
                || CollectionUtil.isCollectionEmpty(((LswDhcpServerBusiness) oldConfig).getDhcpServerCfg())) {
            LOGGER.info("old config is null, return null!");
            return oldConfig;
        }
        LswDhcpServerBusinessBuilder dhcpServerBuilder =
            new LswDhcpServerBusinessBuilder((LswDhcpServerBusiness) oldConfig);

        // Entries are copied into a new list in their stored order, so only matched entries
        // change.
        List<DhcpServerCfg> dhcpServerCfgs = dhcpServerBuilder.getDhcpServerCfg();
        List<DhcpServerCfg> tempDhcpServerCfgs = new ArrayList<>();
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        // Working copy of the requested ids; each id found is removed, and whatever remains is
        // reported as not existing.
        List<String> allIds = new ArrayList<>(ids);
        for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgs) {
            // An entry already marked Remove is kept unchanged and its id stays in allIds.
            // Example: ids [a, b], a active and b already Remove: a becomes Remove with a plain
            // result, b is reported with the unexist description.
            if (ids.contains(dhcpServerCfg.getId()) && !OperationBase.Remove.equals(dhcpServerCfg.getOperation())) {
                DhcpServerCfgBuilder dhcpServerCfgBd = new DhcpServerCfgBuilder(dhcpServerCfg);
                dhcpServerCfgBd.setOperation(OperationBase.Remove);
                tempDhcpServerCfgs.add(dhcpServerCfgBd.build());

                // List.remove(Object) drops only the first occurrence, so an id requested twice
                // but stored once leaves one copy to be reported as not existing.
                allIds.remove(dhcpServerCfg.getId());
                tempResult = new ConfigCommonResult();
                tempResult.setId(dhcpServerCfg.getId());
                tempResult.setName(dhcpServerCfg.getName());
                successList.add(tempResult);
            } else {
                tempDhcpServerCfgs.add(dhcpServerCfg);
            }
        }
        // 剩余id的配置在原配置中不存在
        for (String id: allIds) {
            // Ids not found still go into successList, told apart only by their description code.
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription("core.validator.network.config.unexist.0304060003");
            successList.add(tempResult);
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        // Replaces any delete result already set on configData.
        configData.setDeleteResult(deleteResult);

        dhcpServerBuilder.setDhcpServerCfg(tempDhcpServerCfgs);
        // The returned config keeps every stored entry, with deleted ones flagged Remove rather
        // than dropped.
        LswDhcpServerBusiness buildLswDhcpServerBusiness = dhcpServerBuilder.build();
        LOGGER.info("deleteToTotalConfig LswDhcpServerBusiness is {}", buildLswDhcpServerBusiness);
        return buildLswDhcpServerBusiness;
    }
}
