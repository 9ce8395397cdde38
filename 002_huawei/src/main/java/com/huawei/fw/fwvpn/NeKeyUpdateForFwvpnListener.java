/*
 * Listener for a database key-update event that re-encrypts the IKE pre-shared key in each FW VPN
 * configuration template. onEvent fetches the templates by policy identifier and passes each one
 * to processFwvpnKeyUpdate. That method runs the real work, processFwvpnKeyUpdate_aroundBody0,
 * through TransactionalAspect's handling of HWTransactional by way of a closure object. The static
 * join-point field is set by ajc$preClinit in the static initializer before any call can happen.
 * The annotation is looked up by reflection on first use and then cached. Each template is locked,
 * reloaded, rewritten and saved inside that one call.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.TransactionalAspect;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NeKeyUpdateForFwvpnListener
 */
public class NeKeyUpdateForFwvpnListener implements IDBKeyUpdateListener {

    /**
     * Static join-point data for the execution of processFwvpnKeyUpdate. It is set once by
     * ajc$preClinit and passed into every JoinPoint built for that method.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Cached HWTransactional annotation of processFwvpnKeyUpdate; it stays null until the first
     * call reads it.
     */
    private static Annotation ajc$anno$0;

    static {
        // Runs when the class is initialised, so ajc$tjp_0 is ready before processFwvpnKeyUpdate
        // builds a join point from it.
        ajc$preClinit();
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForFwvpnListener.class);

    /**
     * Fully qualified name of the FwvpnBusiness type, used as the policy key when asking the
     * template service which templates to update.
     */
    private static final String POLICY_IDENTIFY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness";

    /**
     * onEvent
     */
    @Override
    public void onEvent() throws KeyUpdateException {
        // This re-encrypts the IKE pre-shared key in every FW VPN template. A missing template
        // service or an empty template list ends the event quietly. A BaseException skips the
        // remaining templates and is raised as a KeyUpdateException.
        LOGGER.info("Fwvpn update key event start.");
        try {
            BusinessConfigTemplateService templateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (null == templateService) {
                LOGGER.error("NeKeyUpdateForFwVpnListener get template service error.");
                return;
            }
            List<ConfigTemplate> templateList = templateService.getTemplatesByPolicy(POLICY_IDENTIFY);
            if (CollectionUtil.isCollectionEmpty(templateList)) {
                LOGGER.info("No need update key for fwVpn config is empty.");
                return;
            }
            for (ConfigTemplate template : templateList) {
                processFwvpnKeyUpdate(template, templateService);
            }
        } catch (BaseException e) {
            LOGGER.info("update NeKey for Fwvpn for BaseException,", e);
            // The BaseException is logged but not chained as the cause, so callers of onEvent see
            // only the fixed message.
            throw new KeyUpdateException("update NeKey for Fwvpn failed");
        }
    }

    // runs processFwvpnKeyUpdate_aroundBody0 inside the transactional aspect
    @HWTransactional
    private void processFwvpnKeyUpdate(ConfigTemplate template, BusinessConfigTemplateService templateService)
            throws BaseException {
        try {
            // Captures this call as a join point: the static part, this object as both caller and
            // target, and the two arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, template, templateService);
            TransactionalAspect aspect = TransactionalAspect.aspectOf();
            // The slot order must match the casts in NeKeyUpdateForFwvpnListener$AjcClosure1.run:
            // listener, template, service, join point.
            Object[] closureState = new Object[4];
            closureState[0] = this;
            closureState[1] = template;
            closureState[2] = templateService;
            closureState[3] = point;
            // Linking the closure yields a ProceedingJoinPoint whose proceed runs
            // processFwvpnKeyUpdate_aroundBody0 with the captured state.
            ProceedingJoinPoint proceedingPoint = ((AroundClosure) new NeKeyUpdateForFwvpnListener$AjcClosure1(
                    closureState)).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // On the first call, the annotation is read by reflection from the declared method and
            // stored in ajc$anno$0 for later calls.
            if (annotation == null) {
                annotation = NeKeyUpdateForFwvpnListener.class
                        .getDeclaredMethod("processFwvpnKeyUpdate", ConfigTemplate.class,
                                BusinessConfigTemplateService.class).getAnnotation(HWTransactional.class);
                ajc$anno$0 = annotation;
            }
            // The proceeding join point and the annotation are handed to TransactionalAspect's
            // around handling, which is where the body actually runs.
            aspect.methodAnnotation(proceedingPoint, (HWTransactional) annotation);
        } catch (Throwable thrown) {
            // Any throwable, including checked ones other than BaseException, is rethrown as is
            // through sneakyThrow instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    static final void processFwvpnKeyUpdate_aroundBody0(NeKeyUpdateForFwvpnListener listener,
            ConfigTemplate template, BusinessConfigTemplateService templateService, JoinPoint point)
            throws BaseException {
        // The tenant's FW VPN templates are locked before the template is read again, so the read,
        // change and save below happen after the lock is taken.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(template.getTenantId(),
                EPolicyIdentify.FW_VPN.getValue());

        // The template is fetched again by object id, object type, policy and tenant instead of
        // using the passed-in copy, so the update works on the stored content. No match means
        // there is nothing to update.
        List<ConfigTemplate> tempList =
                CommonUtil.getTemplate(template.getObjectId(), template.getObjectType(), template.getPolicyIdentify(),
                        template.getTenantId());
        if (CollectionUtil.isCollectionEmpty(tempList)) {
            return;
        }
        // Only the first matching template is rewritten.
        ConfigTemplate configTemplate = tempList.get(0);

        DataObject dataObject = configTemplate.getConfigContent();
        // instanceof also rejects null config content, so that case ends with the same error log.
        if (!(dataObject instanceof FwvpnBusiness)) {
            LOGGER.error("dataObject is not apVpn config.");
            return;
        }
        FwvpnBusiness fwvpnBusinessvpn = (FwvpnBusiness) dataObject;
        List<Fwvpn> fwvpnList = fwvpnBusinessvpn.getFwvpn();
        if (CollectionUtil.isCollectionEmpty(fwvpnList)) {
            LOGGER.warn("fwvpnList is empty.");
            return;
        }
        // The list is sized to the old one; filtered-out entries leave it shorter.
        List<Fwvpn> newFwvpnList = new ArrayList<>(fwvpnList.size());
        // Declared outside the try so the finally block can reach the arrays and wipe them.
        char[] oldPreShareKey = null;
        char[] newPreShareKey = null;
        try {
            // Entries marked Remove or Delete are not added to newFwvpnList, so the saved template
            // no longer contains them. Entries without a key are kept as they are.
            for (Fwvpn fwvpn : fwvpnList) {
                // 过滤掉有删除标记或删除的数据。
                if (OperationBase.Remove.equals(fwvpn.getOperation()) || OperationBase.Delete.equals(
                        fwvpn.getOperation())) {
                    continue;
                }
                if (null == fwvpn.getIkePreSharedKey()) {
                    newFwvpnList.add(fwvpn);
                    continue;
                }
                // The stored key is decrypted to plain characters and encrypted again with
                // CipherUtil. The new ciphertext then replaces the old value on a copy of the
                // entry.
                oldPreShareKey = CipherUtil.decrypt(fwvpn.getIkePreSharedKey().getValue().toCharArray());
                newPreShareKey = CipherUtil.encrypt(oldPreShareKey);
                FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(fwvpn);
                // String.valueOf copies the characters, so wiping newPreShareKey in finally does
                // not clear the value stored in the new Password.
                fwvpnBuilder.setIkePreSharedKey(Password.getDefaultInstance(String.valueOf(newPreShareKey)));
                newFwvpnList.add(fwvpnBuilder.build());
            }
        } finally {
            // clear the char array to avoid the password information leak
            if (null != oldPreShareKey) {
                Arrays.fill(oldPreShareKey, '\0');
            }
            if (null != newPreShareKey) {
                Arrays.fill(newPreShareKey, '\0');
            }
        }

        // Copying the original FwvpnBusiness keeps its other fields; only the Fwvpn list is
        // replaced with the filtered, re-encrypted one.
        FwvpnBusinessBuilder newFwvpnBusiness = new FwvpnBusinessBuilder(fwvpnBusinessvpn);
        newFwvpnBusiness.setFwvpn(newFwvpnList);
        configTemplate.setConfigContent(newFwvpnBusiness.build());
        // Writes the rewritten content back. If decryption or encryption threw, this line is never
        // reached and the stored template stays as it was.
        templateService.updateTemplateConfig(configTemplate);
        LOGGER.info("update NeKey for fwvpn end.");
    }

    private static void ajc$preClinit() {
        // Builds the static join-point data for processFwvpnKeyUpdate: its modifiers, name,
        // declaring type, parameter types and names, thrown exception and void return.
        Factory factory = new Factory("NeKeyUpdateForFwvpnListener.java", NeKeyUpdateForFwvpnListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "processFwvpnKeyUpdate", "com.huawei.fw.fwvpn.NeKeyUpdateForFwvpnListener",
                        "com.huawei.campus.acm.configtemplate.model.ConfigTemplate:com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService",
                        "template:templateService", "com.huawei.ncecommon.exceptionconvert.exception.BaseException",
                        "void"),
                75);
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable leaves the method as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
