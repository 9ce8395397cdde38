/*
 * Static helpers for loopback interface configuration that obtain, record and give back IPv4 pool
 * addresses and generic numbered resources, check a request against already deployed loopbacks,
 * and read a device's stored configuration state. updateLoopbackBuilder is the main path: it
 * compares the new and old address allocation modes and pools, then calls queryIpv4poolInfo,
 * releaseIpResource, allocateIpResource and saveIpv4Pool in a fixed order and writes the result
 * into both the builder and the request. The pool methods reach the pool service through
 * IResourceIpv4Pool.getInstance() and the other resource methods through
 * INetResourceApi.getInstance(). The class keeps no state besides its logger.
 */
package com.huawei.common.loopback.util;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.netresource.INetResourceApi;
import com.huawei.campus.cfgservice.spi.netresource.model.AllocateResourceSpiResult;
import com.huawei.campus.cfgservice.spi.netresource.model.MultiValueSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.OperatResultSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.loopback.model.LoopbackConfig;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfgBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoopbackMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackMgrUtil.class);

    /**
     * Private so the class, which holds only static methods, cannot be instantiated.
     */
    private LoopbackMgrUtil() {
    }

    /**
     * 申请地址池地址资源
     *
     * @param ipPoolResourceId ipv4poolParams
     * @param consumer 类的全路径
     * @param num 资源数量
     * @return 如果单个申请，则返回获取成功的地址
     * @throws BaseException BaseException
     */
    public static List<String> allocateIpResource(String ipPoolResourceId,
        String consumer, long num) throws BaseException {
        LOGGER.info("start to process allocateIpResource");
        // The pool service is looked up on every call; when it is absent, allocation fails with a
        // BusinessException instead of returning an empty list.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            throw new BusinessException("publicinfocode.release.res.failed.0x00c8001d");
        }
        // Asks the pool identified by ipPoolResourceId for num addresses on behalf of consumer; a
        // null or empty answer is treated as failure, so a caller that gets a list back can read
        // its first element, as updateLoopbackBuilder does with num 1.
        List<String> allocateResults = ipv4poolResourceMgrService.allocateResource(ipPoolResourceId, consumer, num);
        if (CollectionUtil.isCollectionEmpty(allocateResults)) {
            LOGGER.error("releaseResource is null");
            throw new BusinessException("publicinfocode.release.res.failed.0x00c8001d");
        } else {
            LOGGER.info("allocateResults", allocateResults);
            return allocateResults;
        }
    }

    /**
     * 释放地址池地址资源
     *
     * @param ipPoolResourceId ipv4poolParams
     * @param objectId         功能id
     * @param ipPoolValues     资源地址值
     * @param consumer         类的全路径
     * @throws BaseException BaseException
     */
    public static void releaseIpResource(String ipPoolResourceId, String objectId,
        List<String> ipPoolValues, String consumer) throws BaseException {
        LOGGER.debug("begin to release resources!");
        // A null or empty value list means nothing is held, so the method returns before touching
        // the service and leaves any relation record in place.
        if (CollectionUtil.isCollectionEmpty(ipPoolValues)) {
            return;
        }
        // Copies the caller's values into a fresh list, so the list handed to the service is a
        // separate object from ipPoolValues.
        List<String> ipPoolValueStringList = Lists.newArrayList();
        for (String ipPoolValue : ipPoolValues) {
            ipPoolValueStringList.add(ipPoolValue);
        }
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // Unlike allocateIpResource, a missing service is only logged here, so a release never
        // throws for that reason.
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return;
        }
        // Returns the addresses to the pool first, then deletes the relation record stored for
        // this pool and object id; updateLoopbackBuilder passes loopbackConfig.getDeviceId() as
        // consumer here, the same value it uses when allocating.
        ipv4poolResourceMgrService.releaseResource(ipPoolResourceId, ipPoolValueStringList, consumer);
        ipv4poolResourceMgrService.deleteIpv4poolrelInfo(ipPoolResourceId, objectId);
        LOGGER.info("ipv4poolParams {} objectId {}", ipPoolResourceId, objectId);
    }

    /**
     * 获取IpPool模板信息，包含网段信息
     *
     * @param poolOid IP池ID
     * @param tenantId 租户ID
     * @return Ipv4poolInfoEntity
     * @throws BaseException BaseException
     */
    public static Ipv4poolInfoEntity queryIpv4poolInfo(String poolOid, String tenantId)
            throws BaseException {
        LOGGER.info("start to process queryIpv4poolInfo");
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            // With no service the method returns null, and neither the existence check nor the
            // tenant check runs.
            return null;
        }
        Ipv4poolInfoEntity ipv4poolInfoEntity = ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid);
        // A pool counts as missing when the lookup returns null or carries no template id; this is
        // tested before the tenant, so an unknown pool reports not-exist rather than no-rights.
        if (ipv4poolInfoEntity == null || StringUtil.isStringEmpty(ipv4poolInfoEntity.getTemplateId())) {
            LOGGER.error("Ipv4pool resource is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"IP Pool"});
        } else if (StringUtil.isStringEmpty(tenantId) || !tenantId.equals(ipv4poolInfoEntity.getTenantId())) {
            LOGGER.error("has no right to access.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        } else {
            return ipv4poolInfoEntity;
        }
    }

    /**
     * 保存ipPool关系表
     *
     * @param configObject   ConfigObject对象
     * @param loopbackCfg   loopback
     * @param ipv4poolInfo Ipv4poolInfoEntity
     * @throws BaseException BaseException
     */
    public static void saveIpv4Pool(ConfigObject configObject, LoopbackCfg loopbackCfg,
            Ipv4poolInfoEntity ipv4poolInfo) throws BaseException {
        LOGGER.info("start to process saveIpv4Pool");
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // When the service is absent nothing is saved and no error is raised.
        if (ipv4poolResourceMgrService != null) {
            Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
            // The relation is keyed by the loopback's own id; releaseIpResource deletes relations
            // by pool id and object id, so a later release must pass this same id.
            ipv4poolrelParams.setObjectId(loopbackCfg.getId());
            ipv4poolrelParams.setDevicegroupId(getSiteId(configObject));
            ipv4poolrelParams.setTemplateId(ipv4poolInfo.getTemplateId());
            // 做插入地址操作时vlan固定为1
            ipv4poolrelParams.setVlan(1);
            ipv4poolrelParams.setMask(ipv4poolInfo.getMask());
            ipv4poolrelParams.setAddress(loopbackCfg.getIpAddress());
            // Each call generates a fresh random UUID as the relation's own id.
            ipv4poolrelParams.setId(UUID.randomUUID().toString());
            ipv4poolrelParams.setTenantId(configObject.getTenantId());
            ipv4poolrelParams.setPolicyIdentify("Loopback");
            LOGGER.info("saveIpv4Pool ipv4poolrelParams {}", ipv4poolrelParams);
            ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
        }
    }

    /**
     * For an object whose type value is "device", in any letter case, the device's group id is
     * looked up; for any other type the object id itself is returned as the group.
     */
    private static String getSiteId(ConfigObject configObject) throws BaseException {
        if ("device".equalsIgnoreCase(configObject.getObjectType().getValue())) {
            return CommonDeviceUtil.getDeviceGroupId(configObject.getObjectId());
        }

        return configObject.getObjectId();
    }

    /**
     * 计算loopbackCfg的Build，补充IPv4池子相关信息
     *
     * @param loopbackConfig   LoopbackConfig
     * @param loopbackCfgBuilder LoopbackCfgBuilder
     * @param oldLoopbackCfg     LoopbackCfg
     * @param configObject     ConfigObject
     * @throws BaseException BaseException
     */
    public static void updateLoopbackBuilder(LoopbackConfig loopbackConfig, LoopbackCfgBuilder loopbackCfgBuilder,
            LoopbackCfg oldLoopbackCfg, ConfigObject configObject) throws BaseException {
        LOGGER.info("start to process updateLoopbackBuilder");
        // Four cases follow, keyed on the new and old allocation modes; only the exact lowercase
        // string "auto" counts as automatic, and any other value, null included, takes the manual
        // path.
        if ("auto".equals(loopbackConfig.getIpAllocMode())) {
            if ("auto".equals(oldLoopbackCfg.getIpAllocMode())) {
                // A different pool id means the old address must be returned and a new one drawn;
                // an equal id keeps the deployed address.
                if (!StringUtil.equal(oldLoopbackCfg.getIpArea(), loopbackConfig.getIpArea())) {
                    // 根据ipv4池id，获取池子版本信息，获取到对应信息后直接赋值
                    // Checked first, so a pool that is refused releases and allocates nothing.
                    Ipv4poolInfoEntity ipv4poolInfo = queryIpv4poolInfo(loopbackConfig.getIpArea(),
                            configObject.getTenantId());
                    // ipPool变更，则先释放旧地址池资源，再申请新地址资源
                    List<String> values = new ArrayList<>();
                    // Only the single address recorded in the old config is released, from the old
                    // pool, so a pool change frees one address and takes one.
                    values.add(oldLoopbackCfg.getIpAddress());
                    releaseIpResource(oldLoopbackCfg.getIpArea(), loopbackConfig.getId(),
                            values, loopbackConfig.getDeviceId());
                    // 获取到IP地址写入
                    List<String> ipPoolValuesList = allocateIpResource(loopbackConfig.getIpArea(),
                            loopbackConfig.getDeviceId(), 1L);
                    // For a move from pool A to pool B: query B, release the old address from A
                    // and delete its relation, allocate one address from B, put it and B's integer
                    // mask converted to dotted form on the builder, save a new relation for B,
                    // then copy the address and integer mask onto loopbackConfig.
                    loopbackCfgBuilder.setIpAddress(ConvertIpAddress.ipAddressToUnicast(
                            ipPoolValuesList.get(0)));
                    loopbackCfgBuilder.setMaskAddress(ConvertIpAddress.intMaskToIpMask(ipv4poolInfo.getMask()));
                    // The builder is built here only to hand saveIpv4Pool the loopback id and the
                    // converted address it now holds, so the relation records that address.
                    saveIpv4Pool(configObject, loopbackCfgBuilder.build(), ipv4poolInfo);
                    // loopbackConfig receives the builder's converted address and the pool's
                    // integer mask, not the dotted mask set on the builder.
                    loopbackConfig.setIpAddress(loopbackCfgBuilder.getIpAddress());
                    loopbackConfig.setMask(ipv4poolInfo.getMask());
                } else {
                    // ipPool未变更，沿用老的ip信息
                    loopbackCfgBuilder.setIpAddress(oldLoopbackCfg.getIpAddress());
                    // Address and dotted mask are copied unchanged from the deployed config, so
                    // nothing is allocated or released on this path.
                    loopbackCfgBuilder.setMaskAddress(oldLoopbackCfg.getMaskAddress());
                    // The pool is still queried, which re-runs the existence and tenant checks and
                    // supplies the integer mask for loopbackConfig; a refused pool throws even
                    // though the address does not change.
                    Ipv4poolInfoEntity ipv4poolInfo = queryIpv4poolInfo(loopbackConfig.getIpArea(),
                            configObject.getTenantId());
                    loopbackConfig.setIpAddress(oldLoopbackCfg.getIpAddress());
                    loopbackConfig.setMask(ipv4poolInfo.getMask());
                }
            } else {
                // 根据ipv4池id，获取池子版本信息，获取到对应信息后直接赋值
                // Checked first, so a pool that is refused allocates nothing.
                Ipv4poolInfoEntity ipv4poolInfo = queryIpv4poolInfo(loopbackConfig.getIpArea(),
                        configObject.getTenantId());
                // ip申请模式由manual到auto，需要申请新的地址写入
                List<String> ipPoolValuesList = allocateIpResource(loopbackConfig.getIpArea(),
                        loopbackConfig.getDeviceId(), 1L);
                // Same steps as a pool change minus the release, because a manual address was
                // never drawn from a pool.
                loopbackCfgBuilder.setIpAddress(ConvertIpAddress.ipAddressToUnicast(ipPoolValuesList.get(
                        0)));
                loopbackCfgBuilder.setMaskAddress(ConvertIpAddress.intMaskToIpMask(ipv4poolInfo.getMask()));
                saveIpv4Pool(configObject, loopbackCfgBuilder.build(), ipv4poolInfo);

                loopbackConfig.setIpAddress(loopbackCfgBuilder.getIpAddress());
                loopbackConfig.setMask(ipv4poolInfo.getMask());
            }
        } else {
            // Leaving auto mode returns the old pool address and deletes its relation; coming from
            // manual there is nothing to release.
            if ("auto".equals(oldLoopbackCfg.getIpAllocMode())) {
                // ip申请模式由auto到manual，释放旧ip
                List<String> values = new ArrayList<>();
                values.add(oldLoopbackCfg.getIpAddress());
                releaseIpResource(oldLoopbackCfg.getIpArea(), loopbackConfig.getId(),
                        values, loopbackConfig.getDeviceId());
            }
            // ip申请模式为manual，使用指定ip
            loopbackCfgBuilder.setMaskAddress(ConvertIpAddress.intMaskToIpMask(loopbackConfig.getMask()));
        }
    }

    /**
     * 新建、修改指定名字的Loopback配置
     * loopback接口名字分配支持自动分配和手动指定
     *
     * loopback 创建,若id已存在需要判断Loopback的名字是否修改
     * Loopback名字未修改则为更新否则报错
     *
     * @param loopbackCfgBuilder LoopbackCfgBuilder
     * @param deployLoopbackCfgs 待下发的loopback List
     * @return LoopbackCfg，如果请求新建，则为空
     * @throws ValidatorException ValidatorException
     */
    public static LoopbackCfg validateLoopbackCfgNameModify(LoopbackCfgBuilder loopbackCfgBuilder,
            List<LoopbackCfg> deployLoopbackCfgs) throws ValidatorException {
        LOGGER.info("start to process validateLoopbackCfgNameModify");
        // A null or empty deployed list means the request creates a new loopback, signalled by
        // returning null.
        if (CollectionUtils.isEmpty(deployLoopbackCfgs)) {
            return null;
        }
        LoopbackCfg oldLoopbackCfg = null;
        for (LoopbackCfg loopbackCfg : deployLoopbackCfgs) {
            // Every deployed entry with the same id is checked; if several match, each must agree
            // with the request and the last one is returned.
            if (StringUtil.equal(loopbackCfg.getId(), loopbackCfgBuilder.getId())) {
                oldLoopbackCfg = loopbackCfg;
                // For an existing loopback both the name allocation mode and the name must be
                // unchanged; a difference in either rejects the request.
                if (!StringUtil.equal(loopbackCfg.getNameAllocMode(),
                        loopbackCfgBuilder.getNameAllocMode())
                        || !StringUtil.equal(loopbackCfg.getName(), loopbackCfgBuilder.getName())) {
                    throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                            new String[]{"name"});
                }
            }
        }
        // Null here means no deployed loopback shares the id, so the request is a create.
        return oldLoopbackCfg;
    }

    /**
     * 占用资源
     *
     * @param resoureKey   资源标识
     * @param oid     oid
     * @param attachPoint 类的全路径
     * @param value  值
     * @throws BusinessException 业务异常
     */
    public static void occupyResource(String resoureKey, String oid, String attachPoint, String value)
            throws BusinessException {
        LOGGER.info("start to process occupyResource");
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        // Exactly one value is occupied per call, the one passed in, under the loopback business
        // consumer name also used by allocateResource and releaseResource.
        resourceSpiParam.setNum(1);
        resourceSpiParam.setConsumer(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness");
        List<MultiValueSpi> multiValues = new ArrayList<>();
        MultiValueSpi multiValue = new MultiValueSpi();
        multiValue.setValue(value);
        multiValues.add(multiValue);
        resourceSpiParam.setValueList(multiValues);
        // Any BusinessException from the call, including the one thrown just below for a null or
        // false result, is logged and replaced by a new one with the same allocate-failed code.
        try {
            OperatResultSpi operatResultSpi = INetResourceApi.getInstance().occupyResource(resourceSpiParam);
            if (null == operatResultSpi || !operatResultSpi.getResult()) {
                LOGGER.error("occupyResource is null");
                throw new BusinessException("publicinfocode.allocate.res.failed.0x00c80003");
            }
        } catch (BusinessException e) {
            LOGGER.error("occupyResource is null");
            throw new BusinessException("publicinfocode.allocate.res.failed.0x00c80003");
        }
    }

    /**
     * 申请资源
     *
     * @param resoureKey   资源标识
     * @param oid     oid
     * @param attachPoint 类的全路径
     * @return 申请到的资源值
     * @throws BusinessException 业务异常
     */
    public static List<MultiValueSpi> allocateResource(String resoureKey, String oid, String attachPoint)
            throws BusinessException {
        LOGGER.info("start to process allocateResource");
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        // 一次只申请一个资源
        resourceSpiParam.setNum(1);
        resourceSpiParam.setConsumer(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness");
        AllocateResourceSpiResult allocateResourceSpiResult = null;
        try {
            allocateResourceSpiResult = INetResourceApi.getInstance().allocateResource(resourceSpiParam);
        } catch (BusinessException e) {
            LOGGER.error("createLoopback allocateResource error");
            // Only a cause whose message contains the pool-full code becomes the
            // loopback-count-full error; any other BusinessException is logged and dropped,
            // leaving the result null so the check below throws the generic allocate-failed error.
            if (null != e.getCause() && e.getCause().getMessage()
                    .contains("publicinfocode.res.full.0x00c80010")) {
                throw new BusinessException("core.validator.loopback.config.num.full.0304110001");
            }
        }
        if (null == allocateResourceSpiResult) {
            LOGGER.error("convertAutoResource is null");
            throw new BusinessException("publicinfocode.allocate.res.failed.0x00c80003");
        }
        List<MultiValueSpi> multiValues = allocateResourceSpiResult.getMultiValue();
        // A result with no values is also a failure, so a returned list holds at least one entry.
        if (CollectionUtil.isCollectionEmpty(multiValues)) {
            LOGGER.error("convertAutoResource is null");
            throw new BusinessException("publicinfocode.allocate.res.failed.0x00c80003");
        }
        return multiValues;
    }

    /**
     * queryPool
     *
     * @param poolId 模板id
     * @return 模板名称
     * @throws BaseException 异常
     */
    public static String queryPool(String poolId) throws BaseException {
        LOGGER.info("start to queryPool");
        // An empty pool id skips the lookup; null is returned both for that and for a pool the
        // service does not find.
        if (StringUtil.isStringEmpty(poolId)) {
            return null;
        }
        Ipv4poolInfoEntity ipv4poolInfoEntity = IResourceIpv4Pool.getInstance().queryIpv4poolInfo(poolId);
        if (ipv4poolInfoEntity != null) {
            return ipv4poolInfoEntity.getTemplateName();
        }
        return null;
    }

    /**
     * 释放资源
     *
     * @param resoureKey   资源标识
     * @param oid     oid
     * @param attachPoint 类的全路径
     * @param value  值
     * @throws BusinessException 业务异常
     */
    public static void releaseResource(String resoureKey, String oid, String attachPoint, String value)
            throws BusinessException {
        LOGGER.info("start to releaseResource");
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        resourceSpiParam.setNum(1);
        resourceSpiParam.setConsumer(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness");
        List<MultiValueSpi> multiValues = new ArrayList<>();
        MultiValueSpi multiValue = new MultiValueSpi();
        multiValue.setValue(value);
        multiValues.add(multiValue);
        resourceSpiParam.setValueList(multiValues);
        // Releases the single given value; a null or false result throws, whereas
        // releaseIpResource returns quietly when its service is absent.
        OperatResultSpi operatResultSpi = INetResourceApi.getInstance().releaseResource(resourceSpiParam);
        if (null == operatResultSpi || !operatResultSpi.getResult()) {
            LOGGER.error("releaseResource is null");
            throw new BusinessException("publicinfocode.release.res.failed.0x00c8001d");
        }
    }

    /**
     * 配置版本是否为旧版本
     *
     * @param configObject 对象
     * @return boolean 配置版本是否为旧版本
     * @throws BaseException 基础异常
     */
    public static boolean isOldConfigState(ConfigObject configObject) throws BaseException {
        LOGGER.info("start to isOldConfigState");
        // Reads the stored configuration state from the Spring context, using the config object's
        // id as the device id.
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(configObject.getObjectId());
        Map<String, FeatureStateContent> cfgStateMap = configStateType.getConfigStates();
        // A device with an empty state map, or with no entry under the loopback business class
        // name, counts as old.
        boolean flag = CollectionUtil.isMapEmpty(cfgStateMap) || null == cfgStateMap
                        .get("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness");
        if (flag) {
            return true;
        }
        // Otherwise the result is the inverse of judgeOldConfigState: any feature item in state 3
        // gives false, and none gives true.
        if (LoopbackMgrUtil.judgeOldConfigState(cfgStateMap)) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether any item of the loopback entry has state 3; a null or empty item list gives
     * false. The map must hold the loopback entry, which isOldConfigState checks before calling.
     */
    private static boolean judgeOldConfigState(Map<String, FeatureStateContent> cfgStateMap) {
        List<FeatureItemStateContent> contents = cfgStateMap.get(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness")
                .getFeatureItems();
        if (!CollectionUtil.isCollectionEmpty(contents)) {
            for (FeatureItemStateContent content : contents) {
                if (3 == content.getState()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前页面分页校验
     *
     * @param pageParam 查询条件
     * @return 当前页面分页是否合法
     */
    public static boolean validatePage(String pageParam) {
        LOGGER.info("start to validatePage");
        // Accepts only non-empty text whose trimmed form ConfigPackgeUtil.isCanParseInt accepts;
        // for example " 2 " is checked as "2".
        return StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim());
    }

    /**
     * 设置Loopback操作
     *
     * @param loopbackCfgItem configStateLoopbackConfigItem
     * @param operation   operation
     */
    public static void setLoopbackOperation(ConfigFeatureItemStateModel loopbackCfgItem, OperationBase operation) {
        // Merge gives 0, Replace gives 2, and every other value, null included, gives 1, since
        // Replace.equals(null) is false.
        if (OperationBase.Merge == operation) {
            loopbackCfgItem.setOperation(0);
        } else if (OperationBase.Replace.equals(operation)) {
            loopbackCfgItem.setOperation(2);
        } else {
            loopbackCfgItem.setOperation(1);
        }
    }

}
