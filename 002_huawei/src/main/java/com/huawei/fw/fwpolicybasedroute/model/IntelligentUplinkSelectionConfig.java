/*
 * Bean mirror of the generated IntelligentUplinkSelection, holding a session-persistence flag, an
 * SlaConfig and a list of LinkInterfaceMemberConfig. The data-object constructor converts each
 * nested part through the SlaConfig and LinkInterfaceMemberConfig constructors.
 * toIntelligentUplinkSelection rebuilds them through toSla and toLinkInterfaceMemberList.
 * FwpolicybasedrouteConfig calls the data-object constructor when reading a route and
 * toIntelligentUplinkSelection when writing one.
 */
package com.huawei.fw.fwpolicybasedroute.model;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.IntelligentUplinkSelection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.IntelligentUplinkSelectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberList;

/**
 * this class is model for policy based route intelligent uplink selection config
 */
public class IntelligentUplinkSelectionConfig {
    /**
     * Primitive, so an absent value cannot be told apart from false.
     */
    private boolean sessionPersistence;
    private SlaConfig slaConfig;
    private List<LinkInterfaceMemberConfig> linkInterfaceMemberConfigs;

    /**
     * IntelligentUplinkSelectionConfig
     *
     * @param uplinkSelection uplinkSelection
     */
    public IntelligentUplinkSelectionConfig(IntelligentUplinkSelection uplinkSelection) {
        // BooleanUtils.toBoolean maps a null Boolean to false, so a source with no
        // session-persistence value is later written back as an explicit false.
        this.sessionPersistence = BooleanUtils.toBoolean(uplinkSelection.isSessionPersistence());
        // The SLA and the member list are dereferenced with no null check: SlaConfig reads
        // getDelay from the Sla, and stream() is called on the list. The source must carry both.
        this.slaConfig =  new SlaConfig(uplinkSelection.getSla());
        this.linkInterfaceMemberConfigs = uplinkSelection.getLinkInterfaceMemberList().stream()
                .map(LinkInterfaceMemberConfig::new).collect(Collectors.toList());
    }

    /**
     * toIntelligentUplinkSelection
     *
     * @return intelligentUplinkSelection
     */
    public IntelligentUplinkSelection toIntelligentUplinkSelection() {
        // Needs linkInterfaceMemberConfigs and slaConfig to be non-null. The no-argument
        // constructor leaves both null, so they must be set before this call.
        List<LinkInterfaceMemberList> interfaceMemberLists = this.linkInterfaceMemberConfigs.stream()
                .map(LinkInterfaceMemberConfig::toLinkInterfaceMemberList).collect(Collectors.toList());
        return new IntelligentUplinkSelectionBuilder()
                .setSessionPersistence(this.sessionPersistence)
                .setSla(this.slaConfig.toSla())
                .setLinkInterfaceMemberList(interfaceMemberLists)
                .build();
    }

    /**
     * IntelligentUplinkSelectionConfig
     *
     * @param sessionPersistence sessionPersistence
     * @param slaConfig slaConfig
     * @param linkInterfaceMemberConfigs linkInterfaceMemberConfigs
     */
    public IntelligentUplinkSelectionConfig(boolean sessionPersistence, SlaConfig slaConfig,
                                            List<LinkInterfaceMemberConfig> linkInterfaceMemberConfigs) {
        // The arguments are stored as given, with no copy of the list made here.
        this.sessionPersistence = sessionPersistence;
        this.slaConfig = slaConfig;
        this.linkInterfaceMemberConfigs = linkInterfaceMemberConfigs;
    }

    /**
     * default constructor
     */
    public IntelligentUplinkSelectionConfig() {
    }

    /**
     * isSessionPersistence
     *
     * @return sessionPersistence
     */
    public boolean isSessionPersistence() {
        return sessionPersistence;
    }

    /**
     * getSlaConfig
     *
     * @return slaConfig
     */
    public SlaConfig getSlaConfig() {
        return slaConfig;
    }

    /**
     * getLinkInterfaceMemberConfigs
     *
     * @return linkInterfaceMemberConfigs
     */
    public List<LinkInterfaceMemberConfig> getLinkInterfaceMemberConfigs() {
        return linkInterfaceMemberConfigs;
    }

    /**
     * setSessionPersistence
     *
     * @param sessionPersistence sessionPersistence
     */
    public void setSessionPersistence(boolean sessionPersistence) {
        this.sessionPersistence = sessionPersistence;
    }

    /**
     * setSlaConfig
     *
     * @param slaConfig slaConfig
     */
    public void setSlaConfig(SlaConfig slaConfig) {
        this.slaConfig = slaConfig;
    }

    /**
     * setLinkInterfaceMemberConfigs
     *
     * @param linkInterfaceMemberConfigs linkInterfaceMemberConfigs
     */
    public void setLinkInterfaceMemberConfigs(List<LinkInterfaceMemberConfig> linkInterfaceMemberConfigs) {
        // The list set here is the one streamed by toIntelligentUplinkSelection, so it must not be
        // null at that point.
        this.linkInterfaceMemberConfigs = linkInterfaceMemberConfigs;
    }
}
