/*
 * Validates an AR static route request body, checking it on its own and against the stored route
 * configuration, and writes defaults and NQA names back into the body. A single shared instance
 * runs the checks in a fixed order: destination, priority, description, next hop, NQA, then route
 * count. Each check throws a ValidatorException carrying an error code, so the first failing check
 * stops the rest. When old config is present it is cast to ArStaticrouteBusiness, and only the
 * first StaticRoutes entry is read. Next-hop and part of the destination checks are handed to
 * ArStaticRouteValidateUtil.
 */
package com.huawei.ar.arstaticroute.validator;

import com.huawei.ar.arnqa.ArNqaConfig;
import com.huawei.ar.arnqa.ArNqaUtil;
import com.huawei.ar.arstaticroute.model.ArStaticRouteDto;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.staticroute.CommonStaticRouteValidateUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ar 静态路由校验器
 */
public final class ArStaticRouteValidator implements IStaticRouteErrorConstants, IConfigCommonConstants {
    private static final String NQA = "nqa";

    private static final String ARSTATICROUTE = "arstaticroute";

    private static final Logger LOG = LoggerFactory.getLogger(ArStaticRouteValidator.class);

    private static final int MIN_PRIORITY = 0;

    private static final int MAX_PRIORITY = 255;

    private static final int MAX_LENGTH = 256;

    private static final int DEFAULT_PRIORITY = 60;

    private static final int MAX_ROUTE_NUM = 512;

    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way to
     * obtain a validator.
     */
    private static ArStaticRouteValidator arStaticRouteVal = new ArStaticRouteValidator();

    private ArStaticRouteValidator() {

    }

    /**
     * getInstance
     *
     * @return ArStaticRouteValidator
     */
    public static ArStaticRouteValidator getInstance() {
        return arStaticRouteVal;
    }

    /**
     * 对body数据进行校验
     *
     * @param body         数据参数
     * @param oldConfig    老数据
     * @param configObject configObject
     * @throws BaseException 通配异常
     */
    public void checkArStaticRoute(ArStaticRouteDto body, DataObject oldConfig, ConfigObject configObject)
            throws BaseException {
        // The order matters because checkPriority and checkNqa modify the body, and checkNum runs
        // last. checkNum only counts stored routes, so it rejects even an edit of an existing
        // route once the limit is reached.
        checkDestiantion(body, oldConfig);
        checkPriority(body);
        checkDescription(body);
        checkNexthop(body, configObject, oldConfig);
        checkNqa(body, configObject);
        checkNum(oldConfig);
    }

    /**
     * Collects the distinct business ids of stored routes whose operation is not Remove, and fails
     * once there are 512 or more. For example, 511 active routes pass and the new route becomes
     * the 512th, while 512 active routes are rejected. When there is no old data or no route list,
     * nothing is checked.
     */
    private void checkNum(DataObject oldData) throws BaseException {
        if (null != oldData && ((ArStaticrouteBusiness) oldData).getStaticRoutes() != null
                && ((ArStaticrouteBusiness) oldData).getStaticRoutes().get(0).getStaticRoute() != null) {
            ArStaticrouteBusiness old = (ArStaticrouteBusiness) oldData;
            Set<String> destinations = old.getStaticRoutes().get(0).getStaticRoute().stream().filter(
                    mu -> !OperationBase.Remove.equals(
                            mu.getOperation())).map(val -> val.getBusinessId()).collect(Collectors.toSet());
            LOG.info("destinations is {}", destinations);
            if (destinations.size() >= MAX_ROUTE_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{ARSTATICROUTE, String.valueOf(MAX_ROUTE_NUM)});
            }
        }

    }

    private void checkDestiantionInternal(ArStaticRouteDto body) throws BaseException {
        // 校验掩码
        if (body.normalNumMask() < 0) {
            throw new ValidatorException("staticroute.validator.0x00000011");
        }

        // 判断掩码和destinationIp是否匹配
        if (body.normalNumMask() == 0 && !"0.0.0.0".equals(body.getDestinationIp())) {
            throw new ValidatorException("staticroute.validator.0x00000010");
        }

        String destinationPrefix = body.getDestinationIp() + "/" + body.normalNumMask();

        // 判断内网地址/掩码是否匹配，检测格式合法性
        if (!CommonIpUtil.isCidr(destinationPrefix)) {
            throw new ValidatorException("staticroute.validator.0x00000010");
        }

        // 默认路由不做单播地址校验
        if ("0.0.0.0".equals(body.getDestinationIp())) {
            return;
        }

        // 单播地址校验
        if (ConfigPackgeUtil.validateUnicastIp(body.getDestinationIp()) == null) {
            throw new ValidatorException("staticroute.validator.0x00000010");
        }
    }

    /**
     * Once the format checks pass, stored routes are consulted only if they exist. When the body
     * carries an id, it is treated as an edit of the active stored route with that business id. A
     * missing match fails with 0x00000018. The destination and mask cannot be changed: the stored
     * prefix plus its normalized mask must equal the body's prefix string exactly.
     */
    private void checkDestiantion(ArStaticRouteDto body, DataObject oldData) throws BaseException {

        checkDestiantionInternal(body);

        if (oldData == null || ((ArStaticrouteBusiness) oldData).getStaticRoutes() == null
                || ((ArStaticrouteBusiness) oldData).getStaticRoutes().get(0).getStaticRoute() == null) {
            return;
        }

        String destinationPrefix = body.getDestinationIp() + "/" + body.normalNumMask();

        if (!StringUtil.isStringEmpty(body.getId())) {
            StaticRoute mu = null;
            for (StaticRoute val : ((ArStaticrouteBusiness) oldData).getStaticRoutes().get(0).getStaticRoute()) {
                if (!OperationBase.Remove.equals(val.getOperation()) && val.getBusinessId().equals(body.getId())) {
                    mu = val;
                    break;
                }
            }
            if (mu == null) {
                throw new ValidatorException("staticroute.validator.0x00000018");
            }
            String alreadyDestination = mu.getDestinationPrefix() + "/" + CommonStaticRouteValidateUtil.normalMask(
                    mu.getMask());
            if (!alreadyDestination.equals(destinationPrefix)) {
                throw new ValidatorException("staticroute.validator.0x00000010");
            }
        }
        ArStaticRouteValidateUtil.handleEmptyNext(body);
        ArStaticRouteValidateUtil.handleDestiantionCheck(body, oldData, destinationPrefix);
    }


    private void checkNexthop(ArStaticRouteDto body, ConfigObject obj, DataObject oldData) throws BaseException {
        ArStaticRouteValidateUtil.checkNexthopNull(body);
        ArStaticRouteValidateUtil.checkNexthopAddress(body);
        ArStaticRouteValidateUtil.checkNexthopInterface(body, obj, oldData);
    }

    /**
     * A null priority is filled in as 60 and not range-checked. Otherwise the priority must lie in
     * 0..255 inclusive, so 256 or -1 is rejected.
     */
    private void checkPriority(ArStaticRouteDto body) throws BaseException {
        if (body.getPriority() == null) {
            body.setPriority(DEFAULT_PRIORITY);
            return;
        }
        if (body.getPriority() > MAX_PRIORITY || body.getPriority() < MIN_PRIORITY) {
            throw new ValidatorException("staticroute.validator.0x00000016");
        }
    }

    /**
     * A null description is accepted, and a description longer than 256 characters is rejected.
     */
    private void checkDescription(ArStaticRouteDto body) throws BaseException {
        if (body.getDescription() != null && body.getDescription().length() > MAX_LENGTH) {
            throw new ValidatorException("staticroute.validator.0x00000017");
        }
    }

    /**
     * The NQA test and admin names are cleared first, so any values sent in the body never
     * survive. If an NQA id is given, the config is looked up by id within the config object's
     * object id and tenant. An empty test name counts as "nqa does not exist". Otherwise both
     * names are copied into the body.
     */
    private void checkNqa(ArStaticRouteDto body, ConfigObject obj) throws BaseException {
        body.setNqaTestName(null);
        body.setNqaAdminName(null);
        if (StringUtil.isNotEmpty(body.getNqaId())) {
            ArNqaConfig nqa = ArNqaUtil.queryArnqaConfigById(body.getNqaId(), obj.getObjectId(), obj.getTenantId());
            if (StringUtil.isStringEmpty(nqa.getTestName())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{NQA});
            }
            body.setNqaTestName(nqa.getTestName());
            body.setNqaAdminName(nqa.getAdminName());
        }
    }
}
