/*
 * Holds one VRRP entry as a plain object and converts it both ways. The constructor copies a yang
 * LswvrrpList into the fields. convert2yang turns the fields plus an operation string into a
 * LswvrrpBusiness to be sent. Create and delete each yield one entry under the object's own id,
 * and also push or reset the gateway IP through VrrpFixIpUtil. Update finds the entry with the
 * same id in the old configuration, then either replaces it in place or deletes it and merges a
 * copy under a new UUID.
 */
package com.huawei.lsw.lswvrrp.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswvrrp.LswVrrpHandler;
import com.huawei.lsw.lswvrrp.util.VrrpFixIpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutesBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lsw vrrp 配置dto
 */
@Data
@NoArgsConstructor
public class LswVrrpConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswVrrpConfig.class);
    /**
     * Matched against OperationBase.getIntValue() in buildLswvrrpList, where values 0 and 2 push
     * the gateway IP and 1 resets it.
     */
    private static final int REPLACE = 2;
    private String id;
    private String name;
    private Integer vlan;
    private Integer vrid;
    private List<String> virtualIp;
    private Integer priority;
    private List<LswTrackRouteConfig> trackRouteConfigs;

    /**
     * 根据LswvrrpList生成配置dto
     *
     * @param yang vrrp配置内容
     */
    public LswVrrpConfig(LswvrrpList yang) {
        id = yang.getBusinessId();
        name = yang.getName();
        vrid = yang.getVrid();
        vlan = yang.getVlanif();
        priority = yang.getPriority();
        virtualIp = yang.getVirtualIp();
        // A null track-route list from the yang side becomes an empty list, so trackRouteConfigs
        // is non-null after this constructor.
        trackRouteConfigs = Optional.ofNullable(yang.getTrackRoutes()).orElseGet(ArrayList::new)
            .stream().map(this::convertTrackRouteConfig2dto).collect(Collectors.toList());
    }

    /**
     * 根据接口输入生成lswVrrp的yang数据
     *
     * @param configHandler 配置handler
     * @param tenantId 租户id
     * @param devId 设备id
     * @param operation 操作类型
     * @param oldConfig 原网络配置
     * @return lswVrrp的yang数据
     */
    public LswvrrpBusiness convert2yang(LswVrrpHandler configHandler, String tenantId, String devId,
        String operation, DataObject oldConfig) throws BaseException {
        List<LswvrrpList> list = new ArrayList<>();
        // A null operation is mapped to an empty string so the switch falls to default; an unknown
        // or null operation only logs and yields a business with an empty entry list.
        switch (operation == null ? "" : operation) {
            case "create":
                list.add(buildLswvrrpList(configHandler, tenantId, devId, OperationBase.Merge));
                break;
            case "update":
                list.addAll(buildLswvrrpList4Replace(configHandler, tenantId, devId, oldConfig));
                break;
            case "delete":
                list.add(buildLswvrrpList(configHandler, tenantId, devId, OperationBase.Delete));
                break;
            default:
                LOGGER.info("operation:{} not match.", operation);
                break;
        }
        return new LswvrrpBusinessBuilder().setLswvrrpList(list).build();
    }

    /**
     * update时：vlan与vrid均未变化则替换原条目；否则删除原条目，并以新id添加条目
     *
     * @param configHandler 配置handler
     * @param tenantId 租户id
     * @param devId 设备id
     * @param oldConfig 原配置内容
     * @return list
     * @throws BaseException 异常
     */
    private List<LswvrrpList> buildLswvrrpList4Replace(LswVrrpHandler configHandler, String tenantId, String devId,
        DataObject oldConfig) throws BaseException {
        List<LswvrrpList> list = new ArrayList<>();
        // If the old configuration is null or of another type, nothing is added and the update
        // produces an empty entry list.
        if (oldConfig instanceof LswvrrpBusiness) {
            LswvrrpBusiness lswvrrpBusiness = (LswvrrpBusiness) oldConfig;
            List<LswvrrpList> lswvrrpLists = lswvrrpBusiness.getLswvrrpList().stream()
                .filter(lswvrrpList1 -> StringUtils.equals(lswvrrpList1.getBusinessId(), id))
                .collect(Collectors.toList());
            // Fails when the old configuration has no entry with this object's business id; if
            // several match, only the first is used.
            if (CollectionUtil.isCollectionEmpty(lswvrrpLists)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"vrrpConfigId"});
            }
            LswvrrpList lswvrrpList = lswvrrpLists.get(0);
            Integer oldVlanif = lswvrrpList.getVlanif();
            // vlan and vrid must be non-null here. When both are unchanged, one Replace entry is
            // built, which also pushes virtualIp[0] as the gateway IP for the vlan.
            if (vlan.equals(oldVlanif) && vrid.equals(lswvrrpList.getVrid())) {
                list.add(buildLswvrrpList(configHandler, tenantId, devId, OperationBase.Replace));
            } else {
                // The Delete entry carries only the id and the old vrid and vlan, not the other
                // fields.
                list.add(new LswvrrpListBuilder().setBusinessId(id)
                    .setVrid(lswvrrpList.getVrid()).setVlanif(oldVlanif)
                    .setOperation(OperationBase.Delete).build());
                // The Merge entry gets a fresh UUID and is built without buildLswvrrpList, so this
                // step itself makes no gateway IP call.
                list.add(buildLswvrrpListWithId(OperationBase.Merge, UUIDUtil.generateUuid()));
                // The gateway IP changes only when the vlan moved: for old vlan 10 and new vlan
                // 20, vlan 10 is reset from the DHCP server settings and virtualIp[0] is set on
                // vlan 20; a change of vrid alone (vlan 10, vrid 1 to 2) makes no gateway call.
                if (!vlan.equals(oldVlanif)) {
                    VrrpFixIpUtil.INS.deleteGwIp(configHandler, tenantId, devId, oldVlanif);
                    VrrpFixIpUtil.INS.createAndUpdateGwIp(tenantId, devId, virtualIp.get(0), vlan);
                }
            }
        }
        return list;
    }

    /**
     * build 的lswvrrp对象
     *
     * @param configHandler 配置代理
     * @param tenantId 租户id
     * @param devId 设备id
     * @param inputOperation 操作类型
     * @return list
     */
    private LswvrrpList buildLswvrrpList(LswVrrpHandler configHandler, String tenantId, String devId,
        OperationBase inputOperation) throws BaseException {
        // The gateway IP is updated before the entry is built, so an exception from VrrpFixIpUtil
        // propagates and no entry is returned. Values 0 and 2 need virtualIp to hold at least one
        // address.
        switch (inputOperation.getIntValue()) {
            case 0:
            case REPLACE:
                VrrpFixIpUtil.INS.createAndUpdateGwIp(tenantId, devId, virtualIp.get(0), vlan);
                break;
            case 1:
                VrrpFixIpUtil.INS.deleteGwIp(configHandler, tenantId, devId, vlan);
                break;
            default:
                LOGGER.info("operation:{} not match.", inputOperation);
                break;
        }
        return getLswvrrpList(inputOperation, id);
    }

    /**
     * Builds an entry under a caller-given id with no gateway IP side effect; update uses it for
     * the re-created entry.
     */
    private LswvrrpList buildLswvrrpListWithId(OperationBase inputOperation, String inputId) {
        return getLswvrrpList(inputOperation, inputId);
    }

    /**
     * Copies every field into the builder; only the id and operation vary between callers. A null
     * trackRouteConfigs gives an empty track-route list.
     */
    private LswvrrpList getLswvrrpList(OperationBase inputOperation, String inputId) {
        LswvrrpListBuilder builder = new LswvrrpListBuilder();
        builder.setBusinessId(inputId);
        builder.setName(name);
        builder.setVrid(vrid);
        builder.setVlanif(vlan);
        builder.setPriority(priority);
        builder.setVirtualIp(virtualIp);
        builder.setOperation(inputOperation);
        builder.setTrackRoutes(Optional.ofNullable(trackRouteConfigs).orElseGet(ArrayList::new)
            .stream().map(this::convertTrackRouteConfig2yang).collect(Collectors.toList()));
        return builder.build();
    }

    /**
     * Maps the dto's ipPrefix to the yang ipRoutePrefix and copies value;
     * convertTrackRouteConfig2dto below is its inverse.
     */
    private TrackRoutes convertTrackRouteConfig2yang(LswTrackRouteConfig dto) {
        TrackRoutesBuilder builder = new TrackRoutesBuilder();
        builder.setIpRoutePrefix(dto.getIpPrefix());
        builder.setValue(dto.getValue());
        return builder.build();
    }

    private LswTrackRouteConfig convertTrackRouteConfig2dto(TrackRoutes yang) {
        LswTrackRouteConfig dto = new LswTrackRouteConfig();
        dto.setIpPrefix(yang.getIpRoutePrefix());
        dto.setValue(yang.getValue());
        return dto;
    }
}
