/*
 * Turns a firewall VPN into per-device IPsec configs, merges each one into the device's stored
 * config, then saves and deploys them; it also removes them when devices leave a VPN or VPNs are
 * deleted. Each public entry point packs its arguments into a join point and a closure and hands
 * them to runInTransaction. runInTransaction passes them, together with the method's
 * @HWTransactional annotation, to TransactionalAspect. The work itself sits in the static
 * _aroundBody methods; create and update both end in calcAndDeploy, which calls calcDeviceConfigs
 * and then mergeWithStored for each device. The static join-point parts are set by ajc$preClinit
 * in the static block, before any entry point can be called.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.TransactionalAspect;
import com.huawei.fw.fwvpn.constants.VpnConstants;
import com.huawei.fw.fwvpn.util.FwVpnConfigStateUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnCfgUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnMergeUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Computes a VPN's IPsec config per device (hub, spoke or mesh member), merges it into each
 * device's IPsec template, stores and deploys it, and removes it again. Each entry runs inside
 * the @HWTransactional aspect, as the woven closures IpsecVpnService$AjcClosure1/3/5 expect.
 */
public class IpsecVpnService {
    /**
     * Shared instance.
     */
    public static final IpsecVpnService INSTANCE = new IpsecVpnService();

    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnService.class);

    /**
     * Mode passed to batchUpdateHubQuote when a VPN's hub references are dropped: on update for
     * the old VPN, and on delete for each removed VPN.
     */
    private static final int HUB_QUOTE_REMOVE = 1;

    /**
     * Mode passed to batchUpdateHubQuote from calcAndDeploy after the new configs are saved.
     */
    private static final int HUB_QUOTE_ADD = 2;

    /**
     * Static join-point parts, one per public method, filled by ajc$preClinit; they stay null
     * until the static block below has run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs after INSTANCE is created, because static initializers run in textual order; this
        // works only because the constructor reads none of these parts.
        ajc$preClinit();
    }

    /**
     * Computes and deploys a new VPN.
     *
     * @param vpn the VPN
     * @param totalVpn all VPNs of the tenant
     * @param tenantId tenant
     * @throws BaseException on failure
     */
    @HWTransactional
    public void createIpsecVpn(Fwvpn vpn, FwvpnBusiness totalVpn, String tenantId) throws BaseException {
        // The arguments go into the join point in declaration order, matching the signature
        // described in ajc$tjp_0.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[] {vpn, totalVpn, tenantId});
        // The closure array holds the instance, then the arguments, then the join point, which is
        // the same order createIpsecVpn_aroundBody0 takes its parameters. The method name and
        // types must match this method for runInTransaction's reflective lookup.
        runInTransaction(new IpsecVpnService$AjcClosure1(new Object[] {this, vpn, totalVpn, tenantId, point}),
            "createIpsecVpn", Fwvpn.class, FwvpnBusiness.class, String.class);
    }

    /**
     * Recomputes a changed VPN: devices that left it lose its connections, the others get the new ones.
     *
     * @param vpn the new VPN
     * @param totalVpn all VPNs of the tenant
     * @param oldVpn the VPN before the change
     * @param tenantId tenant
     * @throws BaseException on failure
     */
    @HWTransactional
    public void updateIpsecVpn(Fwvpn vpn, FwvpnBusiness totalVpn, Fwvpn oldVpn, String tenantId)
        throws BaseException {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[] {vpn, totalVpn, oldVpn, tenantId});
        // Same packing as createIpsecVpn, with oldVpn in its declared place, both in the array and
        // in the parameter types.
        runInTransaction(
            new IpsecVpnService$AjcClosure3(new Object[] {this, vpn, totalVpn, oldVpn, tenantId, point}),
            "updateIpsecVpn", Fwvpn.class, FwvpnBusiness.class, Fwvpn.class, String.class);
    }

    /**
     * Removes the VPNs listed for deletion in the business from their devices.
     *
     * @param totalVpn all VPNs of the tenant, with the ids to delete
     * @param tenantId tenant
     * @throws BaseException on failure
     */
    @HWTransactional
    public void deleteIpsecVpn(FwvpnBusiness totalVpn, String tenantId) throws BaseException {
        // With only two arguments, the Factory overload that takes them directly is used instead
        // of an array.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, totalVpn, tenantId);
        runInTransaction(new IpsecVpnService$AjcClosure5(new Object[] {this, totalVpn, tenantId, point}),
            "deleteIpsecVpn", FwvpnBusiness.class, String.class);
    }

    /**
     * Hands the closure, and the annotation found by reflection, to TransactionalAspect. The name
     * and types must exactly match a method declared in this class, or getDeclaredMethod throws
     * NoSuchMethodException, which is rethrown like any other failure.
     */
    private void runInTransaction(AroundClosure closure, String method, Class<?>... types) throws BaseException {
        try {
            ProceedingJoinPoint proceedingPoint = closure.linkClosureAndJoinPoint(69648);
            Annotation annotation = IpsecVpnService.class.getDeclaredMethod(method, types)
                .getAnnotation(HWTransactional.class);
            TransactionalAspect.aspectOf().methodAnnotation(proceedingPoint, (HWTransactional) annotation);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as the same object without wrapping, so a
            // BaseException leaves here with its type unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the instance and the arguments in the order the closure array packs them; the create
     * work is a single calcAndDeploy call.
     */
    static final void createIpsecVpn_aroundBody0(IpsecVpnService service, Fwvpn vpn, FwvpnBusiness totalVpn,
        String tenantId, JoinPoint point) {
        try {
            service.calcAndDeploy(vpn, tenantId);
        } catch (BaseException e) {
            // This method declares no checked exception, so a BaseException leaves through
            // sneakyThrow as the same object; the update and delete bodies do the same.
            throw sneakyThrow(e);
        }
    }

    static final void updateIpsecVpn_aroundBody2(IpsecVpnService service, Fwvpn vpn, FwvpnBusiness totalVpn,
        Fwvpn oldVpn, String tenantId, JoinPoint point) {
        try {
            // With no previous version, the update does the same as a create.
            if (null != oldVpn) {
                // The list is copied so that removeAll does not change the list getAllVpnDevId
                // returned. For example, old devices A, B, C and new devices B, C, D leave A, and
                // only A has the old VPN removed; B, C and D are recomputed below.
                List<String> leftDevices = new ArrayList<>(IpsecVpnCfgUtil.INSTANCE.getAllVpnDevId(oldVpn));
                leftDevices.removeAll(IpsecVpnCfgUtil.INSTANCE.getAllVpnDevId(vpn));
                // Skips the removal call when no device left the VPN.
                if (!leftDevices.isEmpty()) {
                    IpsecVpnCfgUtil.INSTANCE.removeVpnToDevices(oldVpn, leftDevices);
                }
                // Drops every hub reference of the old VPN; calcAndDeploy then records those of
                // the new VPN with HUB_QUOTE_ADD.
                IpsecVpnDevUtil.INSTANCE.batchUpdateHubQuote(Collections.singletonList(oldVpn), tenantId,
                    HUB_QUOTE_REMOVE);
            }
            service.calcAndDeploy(vpn, tenantId);
        } catch (BaseException e) {
            throw sneakyThrow(e);
        }
    }

    static final void deleteIpsecVpn_aroundBody4(IpsecVpnService service, FwvpnBusiness totalVpn, String tenantId,
        JoinPoint point) {
        try {
            List<String> vpnIds = totalVpn.getVpnIdsToDel();
            // Nothing is removed when either the ids or the stored VPNs are null or empty; the
            // warning is the only trace.
            if (CollectionUtil.isCollectionEmpty(vpnIds) || CollectionUtil.isCollectionEmpty(totalVpn.getFwvpn())) {
                LOGGER.warn("deleteIpsecVpn: no vpn to delete.");
                return;
            }
            List<Fwvpn> deleted = new ArrayList<>();
            // An id that matches no stored VPN removes no device config and no hub reference, but
            // it still reaches batchRemoveSecTempQuote below.
            for (Fwvpn vpn : totalVpn.getFwvpn()) {
                if (vpnIds.contains(vpn.getId())) {
                    // Passes null in place of a device list, unlike update, which passes only the
                    // devices that left.
                    IpsecVpnCfgUtil.INSTANCE.removeVpnToDevices(vpn, null);
                    deleted.add(vpn);
                }
            }
            // Runs even when deleted is empty, for example when no listed id matched a stored VPN.
            IpsecVpnDevUtil.INSTANCE.batchUpdateHubQuote(deleted, tenantId, HUB_QUOTE_REMOVE);
            IpsecVpnDevUtil.INSTANCE.batchRemoveSecTempQuote(vpnIds);
        } catch (BaseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds each member device's IPsec config, merges it into the stored one, saves, deploys,
     * records the hub and security-template references and marks the VPN computed.
     */
    private void calcAndDeploy(Fwvpn vpn, String tenantId) throws BaseException {
        // Keys are device ids in computation order, and the LinkedHashMaps keep that order through
        // saving and deploying.
        Map<String, FwipsecVpn> calculated = calcDeviceConfigs(vpn, tenantId);
        // A single read covers all devices; a null result treats every device as having no stored
        // config.
        Map<String, DataObject> stored = CommonUtil.getTemplateContents(new ArrayList<>(calculated.keySet()),
            tenantId, EPolicyIdentify.FW_IPSECVPN.getValue());
        Map<String, DataObject> deviceConfigs = new LinkedHashMap<>();
        for (Map.Entry<String, FwipsecVpn> entry : calculated.entrySet()) {
            DataObject old = null == stored ? null : stored.get(entry.getKey());
            deviceConfigs.put(entry.getKey(), mergeWithStored(vpn, old, entry.getValue()));
        }
        // Saves before deploying, so deployConfig is given the same merged map that was just
        // stored.
        CommonUtil.batchUpdateTemplate(deviceConfigs, EConfigObjectType.DEVICE.getValue(),
            EPolicyIdentify.FW_IPSECVPN.getValue(), tenantId);
        IpsecVpnDevUtil.INSTANCE.batchUpdateHubQuote(Collections.singletonList(vpn), tenantId, HUB_QUOTE_ADD);
        // Only a VPN with a security template gets a reference from its id to that template.
        if (null != vpn.getSecurityTemplate()) {
            IpsecVpnDevUtil.INSTANCE.mergeSecTempQuote(vpn.getId(), vpn.getSecurityTemplate().getId());
        }
        FwVpnConfigStateUtil.INSTANCE.deployConfig(vpn, deviceConfigs);
        // The state is written last, so CALCOK is reached only when every earlier step returned
        // without throwing.
        Map<String, Fwvpn.VpnState> states = new HashMap<>();
        states.put(vpn.getId(), Fwvpn.VpnState.CALCOK);
        IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(states, tenantId);
    }

    /**
     * Hub-spoke: cloud hubs (hub type 1) get the hub config, device nodes the spoke config toward
     * the hubs. Mesh: every device node gets the mesh config.
     */
    private Map<String, FwipsecVpn> calcDeviceConfigs(Fwvpn vpn, String tenantId) throws BaseException {
        Map<String, FwipsecVpn> result = new LinkedHashMap<>();
        // Missing device nodes become an empty list, so such a VPN yields an empty map, or only
        // the hub configs.
        List<DeviceNode> devices = null == vpn.getDeviceNodes() || null == vpn.getDeviceNodes().getDeviceNode()
            ? Collections.emptyList() : vpn.getDeviceNodes().getDeviceNode();
        // In a mesh no hubs are read: each device node gets a mesh config keyed by its device id,
        // and a repeated device id keeps the last config.
        if (VpnConstants.VPN_TOPO_TYPE_MESH == vpn.getTopoType().intValue()) {
            for (DeviceNode device : devices) {
                result.put(device.getDeviceId(),
                    new IpsecCloudMeshProcess(device.getDeviceId(), vpn, tenantId).generateIpsecVpn());
            }
            return result;
        }
        List<HubNode> hubs = null == vpn.getHubNodes() || null == vpn.getHubNodes().getHubNode()
            ? Collections.emptyList() : vpn.getHubNodes().getHubNode();
        // Hub configs are computed only for the cloud-device hub type; for other types the hub
        // nodes are still handed to each spoke but get no config of their own here.
        if (null != vpn.getHubNodes()
            && VpnConstants.VPN_HUB_TYPE_CLOUD_DEVICE == vpn.getHubNodes().getHubType().intValue()) {
            for (HubNode hub : hubs) {
                result.put(hub.getDeviceId(),
                    new IpsecCloudHubProcess(hub.getDeviceId(), vpn, tenantId).generateIpsecVpn());
            }
        }
        // Spokes are put after hubs, so a device listed both as a hub and as a device node ends up
        // with the spoke config.
        for (DeviceNode device : devices) {
            result.put(device.getDeviceId(),
                new IpsecCloudSpokeProcess(device.getDeviceId(), vpn, tenantId, hubs).generateIpsecVpn());
        }
        return result;
    }

    /**
     * A hub-spoke config joins the connections of the other VPNs already on the device; a mesh
     * config replaces the device's IPsec config.
     */
    private FwipsecVpn mergeWithStored(Fwvpn vpn, DataObject old, FwipsecVpn calculated) {
        // instanceof is false for null, so a device with no stored config, with a stored config of
        // another type, or with a stored config pending Remove gets the new config with Merge.
        if (!(old instanceof FwipsecVpn) || OperationBase.Remove.equals(((FwipsecVpn) old).getOperation())) {
            return new FwipsecVpnBuilder(calculated).setOperation(OperationBase.Merge).build();
        }
        // A mesh discards the stored connections and replaces the device config with the
        // calculated one.
        if (VpnConstants.VPN_TOPO_TYPE_MESH == vpn.getTopoType().intValue()) {
            return new FwipsecVpnBuilder(calculated).setOperation(OperationBase.Replace).build();
        }
        // The merged result replaces the stored config as a whole.
        return IpsecVpnMergeUtil.INSTANCE.mergeHubSpokeIpsecVPN((FwipsecVpn) old, calculated)
            .setOperation(OperationBase.Replace).build();
    }

    /**
     * Describes each public method for its join point: modifier 1 means public, followed by the
     * name, the declaring class, the colon-separated parameter types and names, the exception and
     * the return type. These strings must change together with any change to a public signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("IpsecVpnService.java", IpsecVpnService.class);
        String exception = "com.huawei.ncecommon.exceptionconvert.exception.BaseException";
        String vpnType = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn"
            + ".business.Fwvpn";
        String businessType = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314"
            + ".FwvpnBusiness";
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createIpsecVpn",
            "com.huawei.fw.fwvpn.IpsecVpnService", vpnType + ":" + businessType + ":java.lang.String",
            "vpn:totalVpn:tenantId", exception, "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateIpsecVpn",
            "com.huawei.fw.fwvpn.IpsecVpnService",
            vpnType + ":" + businessType + ":" + vpnType + ":java.lang.String", "vpn:totalVpn:oldVpn:tenantId",
            exception, "void"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteIpsecVpn",
            "com.huawei.fw.fwvpn.IpsecVpnService", businessType + ":java.lang.String", "totalVpn:tenantId",
            exception, "void"), 0);
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is unchecked and erased, so the
     * original object is thrown. The RuntimeException return type lets callers write throw
     * sneakyThrow(...), which marks the path as ending there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
