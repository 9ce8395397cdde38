/*
 * Maps one fabric's configuration to the t_campus_fabric_manager table through JPA. It also
 * converts the fabric to and from FabricDto, and to the smaller FabricCommonInfo.
 * initFabricEntityFromDto builds a new entity from a DTO: it uses a random UUID when the DTO has
 * no id, stores the AS number as text and fixes flow load balancing to SIPDIP. convertEntity2Dto
 * goes the other way and parses the AS number back. Storm suppression is kept as three groups
 * (broadcast, multicast, unicast), each with an enable flag, a CIR and a CBS value and their
 * units; a group's values are copied only when its flag is true, and clearStormSuppressionParam
 * resets all three. equals, hashCode and toString cover every instance field.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FlowLoadBalanceType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCbsUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCirUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * fabric manager 模型
 */
@Entity
@Table(name = "t_campus_fabric_manager")
public class FabricManagerEntity implements Serializable {
    /**
     * Fixed stream version for Serializable; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -9136099418790529031L;

    /**
     * Primary key held as text; initFabricEntityFromDto keeps the DTO's id when
     * StringUtil.isNotEmpty accepts it and otherwise uses a random UUID string, so a new row needs
     * no database-generated key.
     */
    @Id
    private String id;
    private String name;
    /**
     * The AS number is kept as decimal text although both conversions treat it as a long:
     * initFabricEntityFromDto writes it with Long.toString, while convertEntity2Dto and
     * convert2FabricCommInfo parse it back, so any value stored here must be digits for those
     * parsers to succeed.
     */
    @Column(name = "as_number")
    private String asNumber;
    @Column(name = "cluster_id")
    private String clusterId;
    @Column(name = "tenant_id")
    private String tenantId;
    /**
     * ORDINAL stores the constant's position in FabricType, not its name, so inserting or
     * reordering constants in that enum silently changes what existing rows mean.
     */
    @Column(name = "type")
    @Enumerated(EnumType.ORDINAL)
    private FabricType type;

    /**
     * Also ORDINAL: the column holds the index of the WacDeviceTypeEnum constant, so the same rule
     * against reordering constants applies.
     */
    @Column(name = "wac_device_type")
    @Enumerated(EnumType.ORDINAL)
    private WacDeviceTypeEnum wacDeviceType;

    /**
     * Primitive flag that defaults to false on a new entity and, unlike policySupportDomain,
     * cannot hold null.
     */
    @Column(name = "l3_route_enable")
    private boolean l3RouteEnable;
    @Column(name = "l2_isolate_enable")
    private boolean l2IsolateEnable;
    @Column(name = "graceful_restart")
    private boolean gracefulRestart;

    /**
     * First of three storm-suppression groups with the same shape: an enable flag, a CIR value and
     * unit, and a CBS value and unit. The values are Long wrappers so a disabled group can keep
     * them null, which is the state both initFabricEntityFromDto and clearStormSuppressionParam
     * leave behind.
     */
    @Column(name = "broadcast_enable")
    private boolean broadcastEnable;
    @Column(name = "broadcast_cir")
    private Long broadcastCir;
    /**
     * Units are ORDINAL enums, so the stored number is the position in SuppressCirUnitEnum; the
     * CBS unit below uses SuppressCbsUnitEnum the same way.
     */
    @Column(name = "broadcast_cir_unit")
    @Enumerated(EnumType.ORDINAL)
    private SuppressCirUnitEnum broadcastCirUnit;
    @Column(name = "broadcast_cbs")
    private Long broadcastCbs;
    @Column(name = "broadcast_cbs_unit")
    @Enumerated(EnumType.ORDINAL)
    private SuppressCbsUnitEnum broadcastCbsUnit;

    /**
     * Multicast group; same layout and null rules as the broadcast group above.
     */
    @Column(name = "multicast_enable")
    private boolean multicastEnable;
    @Column(name = "multicast_cir")
    private Long multicastCir;
    @Column(name = "multicast_cir_unit")
    @Enumerated(EnumType.ORDINAL)
    private SuppressCirUnitEnum multicastCirUnit;
    @Column(name = "multicast_cbs")
    private Long multicastCbs;
    @Column(name = "multicast_cbs_unit")
    @Enumerated(EnumType.ORDINAL)
    private SuppressCbsUnitEnum multicastCbsUnit;

    /**
     * Unicast group; same layout and null rules as the broadcast group.
     */
    @Column(name = "unicast_enable")
    private boolean unicastEnable;
    @Column(name = "unicast_cir")
    private Long unicastCir;
    @Column(name = "unicast_cir_unit")
    @Enumerated(EnumType.ORDINAL)
    private SuppressCirUnitEnum unicastCirUnit;
    @Column(name = "unicast_cbs")
    private Long unicastCbs;
    @Column(name = "unicast_cbs_unit")
    @Enumerated(EnumType.ORDINAL)
    private SuppressCbsUnitEnum unicastCbsUnit;
    /**
     * STRING mapping stores the constant's name, so reordering FlowLoadBalanceType does not affect
     * stored rows, but renaming a constant leaves old rows holding a name that no longer matches.
     */
    @Column(name = "flow_load_balance_type")
    @Enumerated(EnumType.STRING)
    private FlowLoadBalanceType flowLoadBalanceType;
    @Column(name = "terminal_identity")
    private boolean terminalIdentity;
    @Column(name = "enable_vlan_net")
    private boolean enableVlanNet;
    /**
     * Stored by name like flowLoadBalanceType; copied to and from FabricDto unchanged.
     */
    @Column(name = "forward_model")
    @Enumerated(EnumType.STRING)
    private ForwardModelEnum forwardModel;

    /**
     * Boolean wrapper, unlike the other flags, so null survives as a distinct third state through
     * both DTO conversions and in equals and hashCode.
     */
    @Column(name = "policy_support_domain")
    private Boolean policySupportDomain;

    /**
     * Builds a new entity from a DTO. Example: a DTO with an empty id, AS number 65001 and no
     * suppression yields a random UUID id, asNumber "65001", flow balance SIPDIP, and all three
     * suppression groups disabled with null values.
     */
    public static FabricManagerEntity initFabricEntityFromDto(FabricDto fabric) {
        FabricManagerEntity entity = new FabricManagerEntity();
        // A random UUID replaces the id only when the DTO's id is rejected by isNotEmpty, so
        // callers updating an existing fabric must pass its id to keep the same primary key.
        entity.setId(StringUtil.isNotEmpty(fabric.getId()) ? fabric.getId() : UUID.randomUUID().toString());
        entity.setName(fabric.getName());
        // Long.toString takes a primitive long, so the AS number becomes its decimal digits, e.g.
        // 65001 becomes "65001".
        entity.setAsNumber(Long.toString(fabric.getAsNumber()));
        entity.setTenantId(fabric.getTenantId());
        entity.setType(fabric.getType());
        entity.setL2IsolateEnable(fabric.getL2IsolateEnable());
        entity.setClusterId(fabric.getClusterId());
        // Null-safe: a missing L3 route flag in the DTO becomes false rather than failing on
        // unboxing.
        entity.setL3RouteEnable(null != fabric.getL3RouteEnable() && fabric.getL3RouteEnable());
        // Flow load balancing is not read from the DTO; every entity built here starts as SIPDIP.
        entity.setFlowLoadBalanceType(FlowLoadBalanceType.SIPDIP);
        entity.setTerminalIdentity(fabric.isTerminalIdentity());
        entity.setGracefulRestart(fabric.getGracefulRestart());
        entity.setWacDeviceType(fabric.getWacDeviceType());
        entity.setEnableVlanNet(fabric.isEnableVlanNet());
        entity.setForwardModel(fabric.getForwardModel());
        entity.setPolicySupportDomain(fabric.getPolicySupportDomain());
        // Without a suppression object, all three groups keep their defaults: flags false and
        // values null.
        if (null != fabric.getSuppression()) {
            SuppressionDto suppressionDto = fabric.getSuppression();
            // Boolean.TRUE.equals treats null and false alike, so a group's CIR, CBS and units are
            // copied only when its flag is explicitly true; values sent alongside a disabled flag
            // are dropped.
            if (Boolean.TRUE.equals(suppressionDto.isBroadcastEnable())) {
                entity.setBroadcastEnable(Boolean.TRUE);
                entity.setBroadcastCbs(suppressionDto.getBroadcastCbs());
                entity.setBroadcastCbsUnit(suppressionDto.getBroadcastCbsUnit());
                entity.setBroadcastCir(suppressionDto.getBroadcastCir());
                entity.setBroadcastCirUnit(suppressionDto.getBroadcastCirUnit());
            }
            // Same rule for multicast: its values are taken only when its flag is exactly TRUE.
            if (Boolean.TRUE.equals(suppressionDto.isMulticastEnable())) {
                entity.setMulticastEnable(Boolean.TRUE);
                entity.setMulticastCbs(suppressionDto.getMulticastCbs());
                entity.setMulticastCbsUnit(suppressionDto.getMulticastCbsUnit());
                entity.setMulticastCir(suppressionDto.getMulticastCir());
                entity.setMulticastCirUnit(suppressionDto.getMulticastCirUnit());
            }
            // Same rule for unicast, independent of the other two groups, so any mix of enabled
            // groups is possible.
            if (Boolean.TRUE.equals(suppressionDto.isUnicastEnable())) {
                entity.setUnicastEnable(Boolean.TRUE);
                entity.setUnicastCbs(suppressionDto.getUnicastCbs());
                entity.setUnicastCbsUnit(suppressionDto.getUnicastCbsUnit());
                entity.setUnicastCir(suppressionDto.getUnicastCir());
                entity.setUnicastCirUnit(suppressionDto.getUnicastCirUnit());
            }
        }
        return entity;
    }

    /**
     * Builds a FabricDto from the stored state, roughly the reverse of initFabricEntityFromDto; no
     * flow load-balance value is placed on the DTO, and converting back with
     * initFabricEntityFromDto sets SIPDIP again on its own.
     */
    public FabricDto convertEntity2Dto() {
        FabricDto dto = new FabricDto();
        dto.setId(id);
        dto.setName(name);
        dto.setTenantId(tenantId);
        dto.setType(type);
        dto.setWacDeviceType(wacDeviceType);
        dto.setL2IsolateEnable(l2IsolateEnable);
        dto.setClusterId(clusterId);
        dto.setL3RouteEnable(l3RouteEnable);
        dto.setTerminalIdentity(terminalIdentity);
        dto.setGracefulRestart(gracefulRestart);
        dto.setWacDeviceType(wacDeviceType);
        dto.setEnableVlanNet(isEnableVlanNet());
        dto.setForwardModel(forwardModel);
        dto.setPolicySupportDomain(policySupportDomain);
        // asNumber is parsed only when non-empty, so an entity without one leaves the DTO's AS
        // number at the DTO's own default; non-numeric text here makes Long.parseLong throw
        // NumberFormatException.
        if (StringUtil.isNotEmpty(asNumber)) {
            dto.setAsNumber(Long.parseLong(asNumber));
        }
        // The suppression DTO is always attached, even when every group is disabled, so callers
        // get an object with no enabled group rather than null.
        SuppressionDto suppressionDto = new SuppressionDto();
        // The primitive flag is boxed for Boolean.TRUE.equals, which here is the same as testing
        // the flag; a disabled group's values are not copied even if they are non-null.
        if (Boolean.TRUE.equals(broadcastEnable)) {
            suppressionDto.setBroadcastEnable(Boolean.TRUE);
            suppressionDto.setBroadcastCbs(broadcastCbs);
            suppressionDto.setBroadcastCbsUnit(broadcastCbsUnit);
            suppressionDto.setBroadcastCir(broadcastCir);
            suppressionDto.setBroadcastCirUnit(broadcastCirUnit);
        }
        if (Boolean.TRUE.equals(multicastEnable)) {
            suppressionDto.setMulticastEnable(Boolean.TRUE);
            suppressionDto.setMulticastCbs(multicastCbs);
            suppressionDto.setMulticastCbsUnit(multicastCbsUnit);
            suppressionDto.setMulticastCir(multicastCir);
            suppressionDto.setMulticastCirUnit(multicastCirUnit);
        }
        if (Boolean.TRUE.equals(unicastEnable)) {
            suppressionDto.setUnicastEnable(Boolean.TRUE);
            suppressionDto.setUnicastCbs(unicastCbs);
            suppressionDto.setUnicastCbsUnit(unicastCbsUnit);
            suppressionDto.setUnicastCir(unicastCir);
            suppressionDto.setUnicastCirUnit(unicastCirUnit);
        }
        dto.setSuppression(suppressionDto);
        return dto;
    }

    /**
     * 清除风暴抑制参数
     */
    public void clearStormSuppressionParam() {
        // Returns all three groups to the state initFabricEntityFromDto gives a group whose flag
        // is not true: flag false, values and units null. Only fields change here; writing them to
        // the table is left to the JPA persistence context.
        this.broadcastEnable = false;
        this.broadcastCbs = null;
        this.broadcastCbsUnit = null;
        this.broadcastCir = null;
        this.broadcastCirUnit = null;

        this.multicastEnable = false;
        this.multicastCbs = null;
        this.multicastCbsUnit = null;
        this.multicastCir = null;
        this.multicastCirUnit = null;

        this.unicastEnable = false;
        this.unicastCbs = null;
        this.unicastCbsUnit = null;
        this.unicastCir = null;
        this.unicastCirUnit = null;
    }

    /**
     * convert 2 FabricCommonInfo
     *
     * @return convert to FabricCommonInfo
     */
    public FabricCommonInfo convert2FabricCommInfo() {
        // Copies only the id, name, tenant, type, AS number and L2 isolation flag; suppression,
        // routing and the other flags are left out of FabricCommonInfo.
        FabricCommonInfo fabricCommonInfo = new FabricCommonInfo();
        fabricCommonInfo.setTenantId(this.tenantId);
        fabricCommonInfo.setName(this.name);
        fabricCommonInfo.setType(this.type);
        fabricCommonInfo.setId(this.id);
        // There is no emptiness check, unlike convertEntity2Dto: a null or non-numeric asNumber
        // makes Long.valueOf throw NumberFormatException, so this may only be called on an entity
        // whose AS number is set.
        fabricCommonInfo.setAsNumber(Long.valueOf(this.asNumber));
        fabricCommonInfo.setL2IsolateEnable(this.l2IsolateEnable);
        return fabricCommonInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw text; callers that need the number must parse it as convertEntity2Dto does.
     */
    public String getAsNumber() {
        return asNumber;
    }

    public String getClusterId() {
        return clusterId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public FabricType getType() {
        return type;
    }

    public WacDeviceTypeEnum getWacDeviceType() {
        return wacDeviceType;
    }

    public boolean isL3RouteEnable() {
        return l3RouteEnable;
    }

    public boolean isL2IsolateEnable() {
        return l2IsolateEnable;
    }

    public boolean isGracefulRestart() {
        return gracefulRestart;
    }

    public boolean isBroadcastEnable() {
        return broadcastEnable;
    }

    public Long getBroadcastCir() {
        return broadcastCir;
    }

    public SuppressCirUnitEnum getBroadcastCirUnit() {
        return broadcastCirUnit;
    }

    public Long getBroadcastCbs() {
        return broadcastCbs;
    }

    public SuppressCbsUnitEnum getBroadcastCbsUnit() {
        return broadcastCbsUnit;
    }

    public boolean isMulticastEnable() {
        return multicastEnable;
    }

    public Long getMulticastCir() {
        return multicastCir;
    }

    public SuppressCirUnitEnum getMulticastCirUnit() {
        return multicastCirUnit;
    }

    public Long getMulticastCbs() {
        return multicastCbs;
    }

    public SuppressCbsUnitEnum getMulticastCbsUnit() {
        return multicastCbsUnit;
    }

    public boolean isUnicastEnable() {
        return unicastEnable;
    }

    public Long getUnicastCir() {
        return unicastCir;
    }

    public SuppressCirUnitEnum getUnicastCirUnit() {
        return unicastCirUnit;
    }

    public Long getUnicastCbs() {
        return unicastCbs;
    }

    public SuppressCbsUnitEnum getUnicastCbsUnit() {
        return unicastCbsUnit;
    }

    /**
     * Entities built by initFabricEntityFromDto return SIPDIP here unless setFlowLoadBalanceType
     * changed it afterward.
     */
    public FlowLoadBalanceType getFlowLoadBalanceType() {
        return flowLoadBalanceType;
    }

    public boolean isTerminalIdentity() {
        return terminalIdentity;
    }

    public boolean isEnableVlanNet() {
        return enableVlanNet;
    }

    public ForwardModelEnum getForwardModel() {
        return forwardModel;
    }

    /**
     * May return null, since the field is a Boolean wrapper; callers must not unbox it directly.
     */
    public Boolean getPolicySupportDomain() {
        return policySupportDomain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text is stored as given, with no validation; convert2FabricCommInfo and
     * convertEntity2Dto later need it to be a decimal long.
     */
    public void setAsNumber(String asNumber) {
        this.asNumber = asNumber;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(FabricType type) {
        this.type = type;
    }

    public void setWacDeviceType(WacDeviceTypeEnum wacDeviceType) {
        this.wacDeviceType = wacDeviceType;
    }

    public void setL3RouteEnable(boolean l3RouteEnable) {
        this.l3RouteEnable = l3RouteEnable;
    }

    public void setL2IsolateEnable(boolean l2IsolateEnable) {
        this.l2IsolateEnable = l2IsolateEnable;
    }

    public void setGracefulRestart(boolean gracefulRestart) {
        this.gracefulRestart = gracefulRestart;
    }

    public void setBroadcastEnable(boolean broadcastEnable) {
        this.broadcastEnable = broadcastEnable;
    }

    public void setBroadcastCir(Long broadcastCir) {
        this.broadcastCir = broadcastCir;
    }

    public void setBroadcastCirUnit(SuppressCirUnitEnum broadcastCirUnit) {
        this.broadcastCirUnit = broadcastCirUnit;
    }

    public void setBroadcastCbs(Long broadcastCbs) {
        this.broadcastCbs = broadcastCbs;
    }

    public void setBroadcastCbsUnit(SuppressCbsUnitEnum broadcastCbsUnit) {
        this.broadcastCbsUnit = broadcastCbsUnit;
    }

    public void setMulticastEnable(boolean multicastEnable) {
        this.multicastEnable = multicastEnable;
    }

    public void setMulticastCir(Long multicastCir) {
        this.multicastCir = multicastCir;
    }

    public void setMulticastCirUnit(SuppressCirUnitEnum multicastCirUnit) {
        this.multicastCirUnit = multicastCirUnit;
    }

    public void setMulticastCbs(Long multicastCbs) {
        this.multicastCbs = multicastCbs;
    }

    public void setMulticastCbsUnit(SuppressCbsUnitEnum multicastCbsUnit) {
        this.multicastCbsUnit = multicastCbsUnit;
    }

    public void setUnicastEnable(boolean unicastEnable) {
        this.unicastEnable = unicastEnable;
    }

    public void setUnicastCir(Long unicastCir) {
        this.unicastCir = unicastCir;
    }

    public void setUnicastCirUnit(SuppressCirUnitEnum unicastCirUnit) {
        this.unicastCirUnit = unicastCirUnit;
    }

    public void setUnicastCbs(Long unicastCbs) {
        this.unicastCbs = unicastCbs;
    }

    public void setUnicastCbsUnit(SuppressCbsUnitEnum unicastCbsUnit) {
        this.unicastCbsUnit = unicastCbsUnit;
    }

    public void setFlowLoadBalanceType(FlowLoadBalanceType flowLoadBalanceType) {
        this.flowLoadBalanceType = flowLoadBalanceType;
    }

    public void setTerminalIdentity(boolean terminalIdentity) {
        this.terminalIdentity = terminalIdentity;
    }

    public void setEnableVlanNet(boolean enableVlanNet) {
        this.enableVlanNet = enableVlanNet;
    }

    public void setForwardModel(ForwardModelEnum forwardModel) {
        this.forwardModel = forwardModel;
    }

    /**
     * Accepts null, which is kept as a distinct state rather than turned into false.
     */
    public void setPolicySupportDomain(Boolean policySupportDomain) {
        this.policySupportDomain = policySupportDomain;
    }

    /**
     * Compares every instance field in declaration order, including the id and all suppression
     * values, and stops at the first mismatch; two copies of the same row are unequal once any
     * field differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof FabricManagerEntity))
            return false;
        final FabricManagerEntity other = (FabricManagerEntity) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain
        // FabricManagerEntity, keeping equals symmetric in both directions.
        if (!other.canEqual((Object) this))
            return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: two nulls match, one null against a value does not, and otherwise
        // the value's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name))
            return false;
        final Object this$asNumber = this.getAsNumber();
        final Object other$asNumber = other.getAsNumber();
        if (this$asNumber == null ? other$asNumber != null : !this$asNumber.equals(other$asNumber))
            return false;
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if (this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type))
            return false;
        final Object this$wacDeviceType = this.getWacDeviceType();
        final Object other$wacDeviceType = other.getWacDeviceType();
        if (this$wacDeviceType == null ? other$wacDeviceType != null : !this$wacDeviceType.equals(other$wacDeviceType))
            return false;
        // Primitive flags are compared with != directly since they cannot be null.
        if (this.isL3RouteEnable() != other.isL3RouteEnable())
            return false;
        if (this.isL2IsolateEnable() != other.isL2IsolateEnable())
            return false;
        if (this.isGracefulRestart() != other.isGracefulRestart())
            return false;
        if (this.isBroadcastEnable() != other.isBroadcastEnable())
            return false;
        final Object this$broadcastCir = this.getBroadcastCir();
        final Object other$broadcastCir = other.getBroadcastCir();
        if (this$broadcastCir == null ? other$broadcastCir != null : !this$broadcastCir.equals(other$broadcastCir))
            return false;
        final Object this$broadcastCirUnit = this.getBroadcastCirUnit();
        final Object other$broadcastCirUnit = other.getBroadcastCirUnit();
        if (this$broadcastCirUnit == null ? other$broadcastCirUnit != null
            : !this$broadcastCirUnit.equals(other$broadcastCirUnit))
            return false;
        final Object this$broadcastCbs = this.getBroadcastCbs();
        final Object other$broadcastCbs = other.getBroadcastCbs();
        if (this$broadcastCbs == null ? other$broadcastCbs != null : !this$broadcastCbs.equals(other$broadcastCbs))
            return false;
        final Object this$broadcastCbsUnit = this.getBroadcastCbsUnit();
        final Object other$broadcastCbsUnit = other.getBroadcastCbsUnit();
        if (this$broadcastCbsUnit == null ? other$broadcastCbsUnit != null
            : !this$broadcastCbsUnit.equals(other$broadcastCbsUnit))
            return false;
        if (this.isMulticastEnable() != other.isMulticastEnable())
            return false;
        final Object this$multicastCir = this.getMulticastCir();
        final Object other$multicastCir = other.getMulticastCir();
        if (this$multicastCir == null ? other$multicastCir != null : !this$multicastCir.equals(other$multicastCir))
            return false;
        final Object this$multicastCirUnit = this.getMulticastCirUnit();
        final Object other$multicastCirUnit = other.getMulticastCirUnit();
        if (this$multicastCirUnit == null ? other$multicastCirUnit != null
            : !this$multicastCirUnit.equals(other$multicastCirUnit))
            return false;
        final Object this$multicastCbs = this.getMulticastCbs();
        final Object other$multicastCbs = other.getMulticastCbs();
        if (this$multicastCbs == null ? other$multicastCbs != null : !this$multicastCbs.equals(other$multicastCbs))
            return false;
        final Object this$multicastCbsUnit = this.getMulticastCbsUnit();
        final Object other$multicastCbsUnit = other.getMulticastCbsUnit();
        if (this$multicastCbsUnit == null ? other$multicastCbsUnit != null
            : !this$multicastCbsUnit.equals(other$multicastCbsUnit))
            return false;
        if (this.isUnicastEnable() != other.isUnicastEnable())
            return false;
        final Object this$unicastCir = this.getUnicastCir();
        final Object other$unicastCir = other.getUnicastCir();
        if (this$unicastCir == null ? other$unicastCir != null : !this$unicastCir.equals(other$unicastCir))
            return false;
        final Object this$unicastCirUnit = this.getUnicastCirUnit();
        final Object other$unicastCirUnit = other.getUnicastCirUnit();
        if (this$unicastCirUnit == null ? other$unicastCirUnit != null
            : !this$unicastCirUnit.equals(other$unicastCirUnit))
            return false;
        final Object this$unicastCbs = this.getUnicastCbs();
        final Object other$unicastCbs = other.getUnicastCbs();
        if (this$unicastCbs == null ? other$unicastCbs != null : !this$unicastCbs.equals(other$unicastCbs))
            return false;
        final Object this$unicastCbsUnit = this.getUnicastCbsUnit();
        final Object other$unicastCbsUnit = other.getUnicastCbsUnit();
        if (this$unicastCbsUnit == null ? other$unicastCbsUnit != null
            : !this$unicastCbsUnit.equals(other$unicastCbsUnit))
            return false;
        final Object this$flowLoadBalanceType = this.getFlowLoadBalanceType();
        final Object other$flowLoadBalanceType = other.getFlowLoadBalanceType();
        if (this$flowLoadBalanceType == null ? other$flowLoadBalanceType != null
            : !this$flowLoadBalanceType.equals(other$flowLoadBalanceType))
            return false;
        if (this.isTerminalIdentity() != other.isTerminalIdentity())
            return false;
        if (this.isEnableVlanNet() != other.isEnableVlanNet())
            return false;
        final Object this$forwardModel = this.getForwardModel();
        final Object other$forwardModel = other.getForwardModel();
        if (this$forwardModel == null ? other$forwardModel != null : !this$forwardModel.equals(other$forwardModel))
            return false;
        final Object this$policySupportDomain = this.getPolicySupportDomain();
        final Object other$policySupportDomain = other.getPolicySupportDomain();
        if (this$policySupportDomain == null ? other$policySupportDomain != null
            : !this$policySupportDomain.equals(other$policySupportDomain))
            return false;
        return true;
    }

    /**
     * Part of the equals contract; a subclass that adds state should override both methods so its
     * canEqual tests for its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FabricManagerEntity;
    }

    /**
     * Combines every field used by equals, in the same order, multiplying by 59 at each step with
     * int overflow wrapping. Null adds 43, true 79 and false 97; e.g. a null id gives 1*59+43 =
     * 102, and a null name then gives 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Mutable fields feed the hash, so changing any field of an entity held in a HashSet or
        // used as a HashMap key leaves it filed under its old hash.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $asNumber = this.getAsNumber();
        result = result * PRIME + ($asNumber == null ? 43 : $asNumber.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $wacDeviceType = this.getWacDeviceType();
        result = result * PRIME + ($wacDeviceType == null ? 43 : $wacDeviceType.hashCode());
        result = result * PRIME + (this.isL3RouteEnable() ? 79 : 97);
        result = result * PRIME + (this.isL2IsolateEnable() ? 79 : 97);
        result = result * PRIME + (this.isGracefulRestart() ? 79 : 97);
        result = result * PRIME + (this.isBroadcastEnable() ? 79 : 97);
        final Object $broadcastCir = this.getBroadcastCir();
        result = result * PRIME + ($broadcastCir == null ? 43 : $broadcastCir.hashCode());
        final Object $broadcastCirUnit = this.getBroadcastCirUnit();
        result = result * PRIME + ($broadcastCirUnit == null ? 43 : $broadcastCirUnit.hashCode());
        final Object $broadcastCbs = this.getBroadcastCbs();
        result = result * PRIME + ($broadcastCbs == null ? 43 : $broadcastCbs.hashCode());
        final Object $broadcastCbsUnit = this.getBroadcastCbsUnit();
        result = result * PRIME + ($broadcastCbsUnit == null ? 43 : $broadcastCbsUnit.hashCode());
        result = result * PRIME + (this.isMulticastEnable() ? 79 : 97);
        final Object $multicastCir = this.getMulticastCir();
        result = result * PRIME + ($multicastCir == null ? 43 : $multicastCir.hashCode());
        final Object $multicastCirUnit = this.getMulticastCirUnit();
        result = result * PRIME + ($multicastCirUnit == null ? 43 : $multicastCirUnit.hashCode());
        final Object $multicastCbs = this.getMulticastCbs();
        result = result * PRIME + ($multicastCbs == null ? 43 : $multicastCbs.hashCode());
        final Object $multicastCbsUnit = this.getMulticastCbsUnit();
        result = result * PRIME + ($multicastCbsUnit == null ? 43 : $multicastCbsUnit.hashCode());
        result = result * PRIME + (this.isUnicastEnable() ? 79 : 97);
        final Object $unicastCir = this.getUnicastCir();
        result = result * PRIME + ($unicastCir == null ? 43 : $unicastCir.hashCode());
        final Object $unicastCirUnit = this.getUnicastCirUnit();
        result = result * PRIME + ($unicastCirUnit == null ? 43 : $unicastCirUnit.hashCode());
        final Object $unicastCbs = this.getUnicastCbs();
        result = result * PRIME + ($unicastCbs == null ? 43 : $unicastCbs.hashCode());
        final Object $unicastCbsUnit = this.getUnicastCbsUnit();
        result = result * PRIME + ($unicastCbsUnit == null ? 43 : $unicastCbsUnit.hashCode());
        final Object $flowLoadBalanceType = this.getFlowLoadBalanceType();
        result = result * PRIME + ($flowLoadBalanceType == null ? 43 : $flowLoadBalanceType.hashCode());
        result = result * PRIME + (this.isTerminalIdentity() ? 79 : 97);
        result = result * PRIME + (this.isEnableVlanNet() ? 79 : 97);
        final Object $forwardModel = this.getForwardModel();
        result = result * PRIME + ($forwardModel == null ? 43 : $forwardModel.hashCode());
        final Object $policySupportDomain = this.getPolicySupportDomain();
        result = result * PRIME + ($policySupportDomain == null ? 43 : $policySupportDomain.hashCode());
        return result;
    }

    /**
     * Lists every instance field in declaration order; string concatenation prints null fields as
     * "null" rather than failing.
     */
    @Override
    public String toString() {
        return "FabricManagerEntity(id=" + this.getId() + ", name=" + this.getName() + ", asNumber=" + this.getAsNumber() + ", clusterId=" + this.getClusterId() + ", tenantId=" + this.getTenantId() + ", type=" + this.getType() + ", wacDeviceType=" + this.getWacDeviceType() + ", l3RouteEnable=" + this.isL3RouteEnable() + ", l2IsolateEnable=" + this.isL2IsolateEnable() + ", gracefulRestart=" + this.isGracefulRestart() + ", broadcastEnable=" + this.isBroadcastEnable() + ", broadcastCir=" + this.getBroadcastCir() + ", broadcastCirUnit=" + this.getBroadcastCirUnit() + ", broadcastCbs=" + this.getBroadcastCbs() + ", broadcastCbsUnit=" + this.getBroadcastCbsUnit() + ", multicastEnable=" + this.isMulticastEnable() + ", multicastCir=" + this.getMulticastCir() + ", multicastCirUnit=" + this.getMulticastCirUnit() + ", multicastCbs=" + this.getMulticastCbs() + ", multicastCbsUnit=" + this.getMulticastCbsUnit() + ", unicastEnable=" + this.isUnicastEnable() + ", unicastCir=" + this.getUnicastCir() + ", unicastCirUnit=" + this.getUnicastCirUnit() + ", unicastCbs=" + this.getUnicastCbs() + ", unicastCbsUnit=" + this.getUnicastCbsUnit() + ", flowLoadBalanceType=" + this.getFlowLoadBalanceType() + ", terminalIdentity=" + this.isTerminalIdentity() + ", enableVlanNet=" + this.isEnableVlanNet() + ", forwardModel=" + this.getForwardModel() + ", policySupportDomain=" + this.getPolicySupportDomain() + ")";
    }
}
