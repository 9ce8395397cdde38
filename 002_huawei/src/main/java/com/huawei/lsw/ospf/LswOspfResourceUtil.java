/*
 * Wraps the network resource service for OSPF values. allocateResource lets the service pick one
 * value, occupyResource and occupyResourcePach claim values chosen by the caller, and
 * releaseResource frees one value. Each method builds a ResourceSpiParam with key, oid, attach
 * point, count and the same LswospfBusiness consumer class name, then calls the INetResourceApi
 * singleton. A BusinessException from the service, a false result or an empty allocation is turned
 * into a ValidatorException with a message key, and the outcome is logged.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.cfgservice.spi.netresource.INetResourceApi;
import com.huawei.campus.cfgservice.spi.netresource.model.AllocateResourceSpiResult;
import com.huawei.campus.cfgservice.spi.netresource.model.MultiValueSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.OperatResultSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSPF资源申请
 */
public final class LswOspfResourceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfResourceUtil.class);
    /**
     * This log pattern is used by the failure branch of releaseResource, with {} filled by the
     * value.
     */
    private static final String RELEASEREOURCE_FAILED = "releaseResource failed  value is {}";

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private LswOspfResourceUtil() {
    }

    /**
     * 申请资源
     *
     * @param resoureKey resoureKey
     * @param oid oid
     * @param attachPoint attachPoint
     * @return List
     * @throws BusinessException 业务异常
     * @throws ValidatorException 校验异常
     */
    public static List<MultiValueSpi> allocateResource(String resoureKey,String oid, String attachPoint)
            throws BusinessException, ValidatorException {
        // Requests exactly one value without naming it. The service picks the value, and its
        // multi-value list is returned unchanged.
        INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        resourceSpiParam.setNum(1);
        resourceSpiParam.setConsumer("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");
        try {
            AllocateResourceSpiResult allocateResourceSpiResult = iNetResourceApi.allocateResource(resourceSpiParam);
            List<MultiValueSpi> multiValues = allocateResourceSpiResult.getMultiValue();
            // A null or empty value list means nothing was allocated. It is reported with the
            // res.full message key instead of returning an empty list.
            if (CollectionUtil.isCollectionEmpty(multiValues)) {
                LOGGER.error("convertAutoResource is null");
                throw new ValidatorException("publicinfocode.res.full.0x00c80010");
            }
            LOGGER.info("allocateResource success key is {},value is {}", resoureKey, multiValues);
            return multiValues;
        } catch (BusinessException e) {
            LOGGER.error("convertAutoResource is ", e);
            throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
        }
    }
    
    
    /**
     * 占用资源
     *
     * @param resoureKey resoureKey
     * @param oid oid
     * @param attachPoint attachPoint
     * @param value value
     * @throws BusinessException 业务异常
     * @throws ValidatorException 校验异常
     */
    public static void occupyResource(String resoureKey, String oid, String attachPoint, String value)
            throws BusinessException, ValidatorException {
        // Unlike allocation, the caller names the value here. It is wrapped as the only entry of
        // the value list, and num stays 1.
        INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        resourceSpiParam.setNum(1);
        resourceSpiParam.setConsumer("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");
        List<MultiValueSpi> multiValues = new ArrayList<>();
        MultiValueSpi multiValueSpi = new MultiValueSpi();
        multiValueSpi.setValue(value);
        multiValues.add(multiValueSpi);
        resourceSpiParam.setValueList(multiValues);
        try {
            OperatResultSpi operatResultSpi = iNetResourceApi.occupyResource(resourceSpiParam);
            // A false result is reported with the object.exist message key, with the requested
            // value as its argument.
            if (!operatResultSpi.getResult()) {
                LOGGER.error("occupyResource failed  value is {}", value);
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{value});
            }
        } catch (BusinessException e) {
            LOGGER.error("convertAutoResource is ", e);
            throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
        }
        LOGGER.info("occupyResource success key is {},vlaue is {}", resoureKey, value);
    }

    /**
     * 释放资源
     *
     * @param resoureKey resoureKey
     * @param oid oid
     * @param attachPoint attachPoint
     * @param value value
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void releaseResource(String resoureKey, String oid, String attachPoint, String value)
            throws BusinessException, ValidatorException {
        // Builds the same single-value parameter as occupyResource but asks the service to free
        // the value.
        INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        resourceSpiParam.setNum(1);
        resourceSpiParam.setConsumer("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");
        List<MultiValueSpi> multiValues = new ArrayList<>();
        MultiValueSpi multiValueSpi = new MultiValueSpi();
        multiValueSpi.setValue(value);
        multiValues.add(multiValueSpi);
        resourceSpiParam.setValueList(multiValues);
        try {
            OperatResultSpi operatResultSpi = iNetResourceApi.releaseResource(resourceSpiParam);
            // A false result and a service exception both end in the same release-failed
            // ValidatorException, so callers cannot tell the two apart.
            if (!operatResultSpi.getResult()) {
                LOGGER.error(RELEASEREOURCE_FAILED, value);
                throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
            }
        } catch (BusinessException e) {
            LOGGER.error("releaseResource is ", e);
            throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
        }
        LOGGER.info("releaseResource sucess key is {},value is {}", resoureKey, value);
    }
    
    /**
     * 批量占用资源
     *
     * @param resoureKey resoureKey
     * @param oid oid
     * @param attachPoint attachPoint
     * @param values values
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void occupyResourcePach(String resoureKey, String oid, String attachPoint, List<String> values)
            throws BusinessException, ValidatorException {
        // A null or empty list returns at once, without calling the service.
        if (CollectionUtil.isCollectionEmpty(values)) {
            return;
        }
        INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        resourceSpiParam.setKey(resoureKey);
        resourceSpiParam.setOid(oid);
        resourceSpiParam.setAttachPoint(attachPoint);
        // num equals the list size. For values ["10", "20"], the request carries num 2 and two
        // value entries, claimed in a single service call.
        resourceSpiParam.setNum(values.size());
        resourceSpiParam.setConsumer("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");
        List<MultiValueSpi> multiValues = new ArrayList<>();
        for (String value : values) {
            MultiValueSpi multiValueSpi = new MultiValueSpi();
            multiValueSpi.setValue(value);
            multiValues.add(multiValueSpi);
        }
        resourceSpiParam.setValueList(multiValues);
        try {
            OperatResultSpi operatResultSpi = iNetResourceApi.occupyResource(resourceSpiParam);
            // On failure, the message argument is the whole list in List.toString form, such as
            // [10, 20], rather than a single value.
            if (!operatResultSpi.getResult()) {
                LOGGER.error("occupyResource failed  value is {}", values);
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{values.toString()});
            }
        } catch (BusinessException e) {
            LOGGER.error("convertAutoResource is ", e);
            throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
        }
        LOGGER.info("occupyResourcePach success key is {} , values is {}", resoureKey, values);
    }
}
