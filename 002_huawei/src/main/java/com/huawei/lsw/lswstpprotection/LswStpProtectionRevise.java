/*
 * lswStpProtectionRevise checks the device and its site. handleReviseConfig then packs the
 * instance, the device, the site id and a join point into a closure and hands it to
 * TransactionalAspect. handleReviseConfig_aroundBody0 reads the site's stp protection template and
 * syncs only this device's entries to it. Every call shares the static fields ajc$tjp_0 and
 * ajc$anno$0: the first is set when the class loads and the second on the first call. All
 * exceptions end in log entries, so nothing is thrown back to the caller.
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.TransactionalAspect;
import com.huawei.lsw.lswstpprotection.constants.LswStpProtectConstants;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-delivers a switch's stp root protection and edge port config of its site when the device is revised
 * (online again), in the woven form that LswStpProtectionRevise$AjcClosure1 runs.
 */
public class LswStpProtectionRevise {
    /**
     * Describes the execution of handleReviseConfig. It is set once in ajc$preClinit and passed to
     * Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Holds the HWTransactional annotation of handleReviseConfig. It stays null until the first
     * call looks it up by reflection, and later calls reuse it.
     */
    private static Annotation ajc$anno$0;

    static {
        // Runs during class initialisation, so ajc$tjp_0 is ready before any handleReviseConfig
        // call can use it.
        ajc$preClinit();
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpProtectionRevise.class);

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final LswStpProtectionRevise INS = new LswStpProtectionRevise();

    private LswStpProtectionRevise() {
    }

    /**
     * Re-delivers the site's stp protection entry of this device to it.
     *
     * @param deviceEntity the revised device
     */
    public void lswStpProtectionRevise(DeviceEntity deviceEntity) {
        // A null device, or a device with no device group id, is ignored because there is no site
        // to read a template from.
        if (null == deviceEntity || null == deviceEntity.getDeviceGroupId()) {
            return;
        }
        // The device group id serves as the site id for the template lookup.
        handleReviseConfig(deviceEntity, deviceEntity.getDeviceGroupId());
    }

    // runs handleReviseConfig_aroundBody0 inside the transactional aspect
    @HWTransactional
    private void handleReviseConfig(DeviceEntity deviceEntity, String siteId) {
        // Any Throwable is logged and swallowed, including reflection errors and errors from the
        // aspect or the body.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, deviceEntity, siteId);
            // The state is in the same order as the parameters of handleReviseConfig_aroundBody0:
            // instance, device, site id, join point.
            Object[] closureState = new Object[] {this, deviceEntity, siteId, point};
            ProceedingJoinPoint proceedingPoint =
                    ((AroundClosure) new LswStpProtectionRevise$AjcClosure1(closureState)).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // The reflective lookup happens only while the cached annotation is still null.
            if (annotation == null) {
                annotation = LswStpProtectionRevise.class
                        .getDeclaredMethod("handleReviseConfig", DeviceEntity.class, String.class)
                        .getAnnotation(HWTransactional.class);
                ajc$anno$0 = annotation;
            }
            // The aspect gets the annotation so it can apply its transaction settings around the
            // body.
            TransactionalAspect.aspectOf().methodAnnotation(proceedingPoint, (HWTransactional) annotation);
        } catch (Throwable thrown) {
            LOGGER.error("lsw stp protection revise failed.", thrown);
        }
    }

    static final void handleReviseConfig_aroundBody0(LswStpProtectionRevise revise, DeviceEntity deviceEntity,
            String siteId, JoinPoint point) {
        // The template is looked up by site id, device group object type, stp protection name and
        // the device's tenant id.
        ConfigTemplate template = StpProtectionDeviceConfigUtil.getConfigTemplateByObjcetIdAndType(siteId,
                EConfigObjectType.DEVICE_GROUP.getValue(), LswStpProtectConstants.LSWSTPPROTECTION_NAME,
                deviceEntity.getTenantId());
        // A missing template, or content of another type, leaves nothing to deliver.
        if (null == template || !(template.getConfigContent() instanceof LswStpProtection)) {
            return;
        }
        LswStpProtection config = (LswStpProtection) template.getConfigContent();
        if (null == config.getStpProtectionConfig()) {
            return;
        }
        // Keeps only this device's entries that are not marked Remove. For example, with entries
        // for device A, device A marked Remove, and device B, only the first remains for device A.
        List<StpProtectionConfig> deviceConfigs = config.getStpProtectionConfig().stream()
                .filter(item -> deviceEntity.getId().equals(item.getDeviceId()))
                .filter(item -> !OperationBase.Remove.equals(item.getOperation()))
                .collect(Collectors.toList());
        if (deviceConfigs.isEmpty()) {
            return;
        }
        AbstractConfigHandler<?> handler;
        try {
            handler = ConfigHandlerFactory.getConfigHandler(LswStpProtectConstants.LSWSTPPROTECTION_NAME);
        } catch (BaseException e) {
            LOGGER.error("lsw stp protection handler not found.", e);
            return;
        }
        // A null handler returns silently, while a lookup exception is logged.
        if (null == handler) {
            return;
        }
        // A message id map is built for this single device id.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(Collections.singletonList(deviceEntity.getId()));
        try {
            // Delivers a new LswStpProtection holding only the filtered entries. A delivery
            // failure is logged and not rethrown.
            handler.synconfig(messageIdMap, LswStpProtectConstants.LSWSTPPROTECTION_NAME,
                    new LswStpProtectionBuilder().setStpProtectionConfig(deviceConfigs).build(), null);
        } catch (BaseException e) {
            LOGGER.error("lsw stp protection revise deliver failed.", e);
        }
    }

    private static void ajc$preClinit() {
        // The factory is keyed by the source file name and the class.
        Factory factory = new Factory("LswStpProtectionRevise.java", LswStpProtectionRevise.class);
        // Records the signature of handleReviseConfig (declaring class, parameter types and names,
        // void return) so the join point matches that method.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleReviseConfig", "com.huawei.lsw.lswstpprotection.LswStpProtectionRevise",
                        "com.huawei.campus.cfgservice.spi.device.model.DeviceEntity:java.lang.String",
                        "deviceEntity:siteId", "", "void"),
                62);
    }
}
