/*
 * Mutable bean for one policy-based route that converts in both directions with the generated
 * Policybasedroute data object. The constructor copies a Policybasedroute into plain fields,
 * wrapping protocols in ProtocolConfig, application entries in Application and uplink selection in
 * IntelligentUplinkSelectionConfig. convertToFwpolicybasedrouteModel goes back the other way into
 * a builder marked Replace, and sets a PreType from the stored route with the same rule id when
 * one is supplied. exchangeId and exChangeName are kept only through their accessors and take no
 * part in either conversion.
 */
package com.huawei.fw.fwpolicybasedroute.model;

import com.huawei.common.application.Application;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.PreType;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.PolicybasedrouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.Protocol;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.ProtocolBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * this class is model for policy based route
 */
public class FwpolicybasedrouteConfig {
    /**
     * Rule id; besides being copied, it is the key used to find the matching stored route in
     * convertToFwpolicybasedrouteModel.
     */
    private String id;
    private String name;
    private String description;
    private List<String> sourceAddress;
    private List<String> destinationAddress;
    private List<ProtocolConfig> protocols;
    private String redirectInterface;
    private String redirectIp;
    /**
     * Null when the source route has no intelligent uplink selection, and in that case it is left
     * out of the builder.
     */
    private IntelligentUplinkSelectionConfig uplinkSelection;
    private String logicIfname;
    /**
     * Null and empty mean different things on output: null skips setApplicationEntrys, while an
     * empty list sets an empty list.
     */
    private List<Application> sas;
    private String ipLink;
    private String ipLinkName;
    /**
     * Like exChangeName below, this is not read or written by either conversion.
     */
    private String exchangeId;
    private String exChangeName;

    /**
     * FwpolicybasedrouteConfig
     */
    public FwpolicybasedrouteConfig() {
    }

    /**
     * FwpolicybasedrouteConfig
     *
     * @param fwpbr fwpbr
     */
    public FwpolicybasedrouteConfig(Policybasedroute fwpbr) {
        // A null source leaves every field null, the same state the no-argument constructor gives.
        if (null == fwpbr) {
            return;
        }
        this.id = fwpbr.getRuleId();
        this.name = fwpbr.getName();
        this.description = fwpbr.getDescription();
        this.redirectInterface = fwpbr.getRedirectInterface();
        this.redirectIp = fwpbr.getRedirectIp();
        // The address lists are assigned straight from the getters; this constructor makes no new
        // list.
        this.destinationAddress = fwpbr.getDestinationAddress();
        this.sourceAddress = fwpbr.getSourceAddress();
        // The data object's wholeMessage is kept as logicIfname and written back to wholeMessage
        // on conversion.
        this.logicIfname = fwpbr.getWholeMessage();
        List<Protocol> pros = fwpbr.getProtocol();
        // protocols is created only for a list that CollectionUtil reports as non-empty; otherwise
        // it stays null. So a source with zero protocol entries round-trips with no protocol list
        // at all.
        if (!CollectionUtil.isCollectionEmpty(pros)) {
            protocols = new ArrayList<>();
            for (Protocol pro : pros) {
                ProtocolConfig protocolConfig = new ProtocolConfig();
                protocolConfig.setDestinationPort(pro.getDestinationPort());
                protocolConfig.setProtocol(pro.getProtocol());
                protocolConfig.setSourcePort(pro.getSourcePort());
                this.protocols.add(protocolConfig);
            }
        }
        // Unlike protocols, an empty application list still produces an empty sas list, not null,
        // so it is written back as an empty list.
        if (fwpbr.getApplicationEntrys() != null) {
            this.sas = fwpbr.getApplicationEntrys().stream().map(Application::new).collect(Collectors.toList());
        }
        // Optional turns an absent uplink selection into null instead of calling the
        // IntelligentUplinkSelectionConfig constructor, which would dereference its argument.
        this.uplinkSelection = Optional.ofNullable(fwpbr.getIntelligentUplinkSelection())
            .map(IntelligentUplinkSelectionConfig::new).orElse(null);
        this.ipLink = fwpbr.getIpLink();
        this.ipLinkName = fwpbr.getIpLinkName();
    }

    /**
     * convertToFwpolicybasedrouteModel
     *
     * @param oldConfig oldConfig
     * @return PolicybasedrouteBuilder
     */
    public PolicybasedrouteBuilder convertToFwpolicybasedrouteModel(DataObject oldConfig) {
        // Returns the builder unbuilt, so the caller can add fields before build().
        PolicybasedrouteBuilder policybasedrouteBuilder = new PolicybasedrouteBuilder();
        // The operation is always Replace, whatever the previous state, so the route is sent whole
        // rather than as a merge.
        policybasedrouteBuilder.setOperation(OperationBase.Replace);
        policybasedrouteBuilder.setRuleId(id);
        policybasedrouteBuilder.setName(name);
        policybasedrouteBuilder.setDescription(description);
        policybasedrouteBuilder.setRedirectInterface(redirectInterface);
        policybasedrouteBuilder.setRedirectIp(redirectIp);
        policybasedrouteBuilder.setWholeMessage(logicIfname);
        policybasedrouteBuilder.setDestinationAddress(destinationAddress);
        policybasedrouteBuilder.setSourceAddress(sourceAddress);
        // With protocols null or empty, setProtocol is never called and the builder keeps its
        // default.
        if (!CollectionUtil.isCollectionEmpty(protocols)) {
            List<Protocol> protocolList = new ArrayList<>();
            for (ProtocolConfig proConfig : protocols) {
                ProtocolBuilder proBuilder = new ProtocolBuilder();
                proBuilder.setProtocol(proConfig.getProtocol());
                proBuilder.setSourcePort(proConfig.getSourcePort());
                proBuilder.setDestinationPort(proConfig.getDestinationPort());
                protocolList.add(proBuilder.build());
            }
            policybasedrouteBuilder.setProtocol(protocolList);
        }
        // Only null is tested here, so an empty sas list still yields setApplicationEntrys with an
        // empty list.
        if (sas != null) {
            List<ApplicationEntrys> applicationEntrys = new ArrayList<>();
            sas.forEach(app -> applicationEntrys.add(app.toApplicationEntry()));
            policybasedrouteBuilder.setApplicationEntrys(applicationEntrys);
        }
        if (uplinkSelection != null) {
            policybasedrouteBuilder.setIntelligentUplinkSelection(uplinkSelection.toIntelligentUplinkSelection());
        }
        // A null oldConfig or any other DataObject type fails this check, and no PreType is set.
        if (oldConfig instanceof FwpolicybasedrouteBusiness) {
            FwpolicybasedrouteBusiness oldFp = (FwpolicybasedrouteBusiness) oldConfig;
            // Finds any stored route whose rule id equals this id. If several match, findAny may
            // return any one of them. PreType comes from the stored route, not from this object's
            // fields, and follows a fixed priority. Uplink selection wins over redirect interface,
            // which wins over redirect IP. For example, a stored route with both a redirect
            // interface and a redirect IP gives RedirectInterface. A stored route with none of the
            // three leaves PreType unset.
            oldFp.getPolicybasedroute().stream()
                .filter(oldRoute -> oldRoute.getRuleId().equals(id))
                .findAny()
                .ifPresent(oldRoute -> {
                    if (oldRoute.getIntelligentUplinkSelection() != null) {
                        policybasedrouteBuilder.setPreType(PreType.IntelligentSelection);
                    } else if (oldRoute.getRedirectInterface() != null) {
                        policybasedrouteBuilder.setPreType(PreType.RedirectInterface);
                    } else if (oldRoute.getRedirectIp() != null) {
                        policybasedrouteBuilder.setPreType(PreType.RedirectIp);
                    }
                });
        }
        // The IP link fields go into the builder on every call, even when null.
        policybasedrouteBuilder.setIpLink(ipLink);
        policybasedrouteBuilder.setIpLinkName(ipLinkName);
        return policybasedrouteBuilder;
    }

    /**
     * getId
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * getName
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * getDescription
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * getSourceAddress
     *
     * @return sourceAddress
     */
    public List<String> getSourceAddress() {
        return sourceAddress;
    }

    /**
     * getDestinationAddress
     *
     * @return destinationAddress
     */
    public List<String> getDestinationAddress() {
        return destinationAddress;
    }

    /**
     * getProtocols
     *
     * @return protocols
     */
    public List<ProtocolConfig> getProtocols() {
        return protocols;
    }

    /**
     * getRedirectInterface
     *
     * @return redirectInterface
     */
    public String getRedirectInterface() {
        return redirectInterface;
    }

    /**
     * getRedirectIp
     *
     * @return redirectIp
     */
    public String getRedirectIp() {
        return redirectIp;
    }

    /**
     * getUplinkSelection
     *
     * @return uplinkSelection
     */
    public IntelligentUplinkSelectionConfig getUplinkSelection() {
        return uplinkSelection;
    }

    /**
     * getLogicIfname
     *
     * @return logicIfname
     */
    public String getLogicIfname() {
        return logicIfname;
    }

    /**
     * getSas
     *
     * @return sas
     */
    public List<Application> getSas() {
        return sas;
    }

    /**
     * get ipLink
     *
     * @return ipLink
     */
    public String getIpLink() {
        return ipLink;
    }

    /**
     * get ipLinkName
     *
     * @return ipLinkName
     */
    public String getIpLinkName() {
        return ipLinkName;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public String getExChangeName() {
        return exChangeName;
    }

    /**
     * setId
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setName
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setDescription
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setSourceAddress
     *
     * @param sourceAddress sourceAddress
     */
    public void setSourceAddress(List<String> sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    /**
     * setDestinationAddress
     *
     * @param destinationAddress destinationAddress
     */
    public void setDestinationAddress(List<String> destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * setProtocols
     *
     * @param protocols protocols
     */
    public void setProtocols(List<ProtocolConfig> protocols) {
        // A null or empty list here gives the same result: no protocol list in the converted
        // model.
        this.protocols = protocols;
    }

    /**
     * setRedirectInterface
     *
     * @param redirectInterface redirectInterface
     */
    public void setRedirectInterface(String redirectInterface) {
        this.redirectInterface = redirectInterface;
    }

    /**
     * setRedirectIp
     *
     * @param redirectIp redirectIp
     */
    public void setRedirectIp(String redirectIp) {
        this.redirectIp = redirectIp;
    }

    /**
     * setUplinkSelection
     *
     * @param uplinkSelection uplinkSelection
     */
    public void setUplinkSelection(IntelligentUplinkSelectionConfig uplinkSelection) {
        this.uplinkSelection = uplinkSelection;
    }

    /**
     * setLogicIfname
     *
     * @param logicIfname logicIfname
     */
    public void setLogicIfname(String logicIfname) {
        this.logicIfname = logicIfname;
    }

    /**
     * setSas
     *
     * @param sas sas
     */
    public void setSas(List<Application> sas) {
        // Passing an empty list rather than null makes the conversion send an explicitly empty
        // application list.
        this.sas = sas;
    }

    /**
     * set ipLink
     *
     * @param ipLink ipLink
     */
    public void setIpLink(String ipLink) {
        this.ipLink = ipLink;
    }

    /**
     * set ipLinkName
     *
     * @param ipLinkName ipLinkName
     */
    public void setIpLinkName(String ipLinkName) {
        this.ipLinkName = ipLinkName;
    }

    /**
     * The stored value never reaches the builder made by convertToFwpolicybasedrouteModel.
     */
    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public void setExChangeName(String exChangeName) {
        this.exChangeName = exChangeName;
    }
}
