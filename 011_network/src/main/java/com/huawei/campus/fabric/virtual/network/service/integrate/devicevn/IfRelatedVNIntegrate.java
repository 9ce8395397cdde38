/*
 * Summarizes which access services use the given access-port rows within one virtual network, and
 * which of that network's subnet segments their VLANs fall into. convertIfVNInfo groups the rows
 * by service id and loads the VN's dynamic VLAN and dynamic voice VLAN segments once. For each
 * service it resolves a display name with getSvcName, collects VLANs with getVlans, queries the
 * matching segments and joins their names with commas. Result order follows HashMap iteration over
 * service ids.
 */
package com.huawei.campus.fabric.virtual.network.service.integrate.devicevn;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccSvcDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySvcInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

/**
 * 接口关联虚网集成
 *
 */
public final class IfRelatedVNIntegrate {
    /**
     * Minimum length of the joined segment string for a leading comma to exist and be stripped.
     */
    private static final int SUB = 1;

    /**
     * Segment VLAN-type keys passed to SubnetSegmentDao.queryByVlanType.
     */
    private static final String DYNAMICVLAN = "DYNAMICVLAN";

    private static final String DYNVOICEVLAN = "DYNVOICEVLAN";

    private IfRelatedVNIntegrate() {
    }

    /**
     * 接口关联虚网集成
     *
     * @param vnId 虚网ID
     * @param secuAccPortList 查询设备所有串联接口数据
     * @return 虚网信息
     * @throws BaseException 抛出异常
     */
    public static List<QuerySvcInfoDto> convertIfVNInfo(String vnId, List<SecuAccPortEntity> secuAccPortList)
        throws BaseException {
        List<QuerySvcInfoDto> svcInfoList = new ArrayList<>();

        // Groups rows by service id, keeping each group in input order.
        Map<String, List<SecuAccPortEntity>> map = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(secuAccPortList)) {
            secuAccPortList.forEach(tf -> {
                if (map.containsKey(tf.getSvcId())) {
                    map.get(tf.getSvcId()).add(tf);
                } else {
                    List<SecuAccPortEntity> list1 = new ArrayList<>();
                    list1.add(tf);
                    map.put(tf.getSvcId(), list1);
                }
            });
        }

        SubnetSegmentDao segmentDao = new SubnetSegmentDao();

        // 预先查询虚网内所有动态vlan和动态voice vlan
        List<SubnetSegmentEntity> dynamicVlanSegments = segmentDao.queryByVlanType(vnId, DYNAMICVLAN);
        Set<Integer> dynamicVlans = dynamicVlanSegments.stream().map(SubnetSegmentEntity::getVlan)
            .collect(Collectors.toSet());
        List<SubnetSegmentEntity> dynamicVoiceSegments = segmentDao.queryByVlanType(vnId, DYNVOICEVLAN);
        Set<Integer> dynamicVoiceVlans = dynamicVoiceSegments.stream().map(SubnetSegmentEntity::getVlan)
            .collect(Collectors.toSet());
        for (Map.Entry<String, List<SecuAccPortEntity>> svcEntry : map.entrySet()) {
            String svcId = svcEntry.getKey();
            List<SecuAccPortEntity> list = svcEntry.getValue();
            QuerySvcInfoDto svcInfoDto = new QuerySvcInfoDto();
            svcInfoDto.setSvcId(svcId);
            // Null when no service entity exists for the id.
            svcInfoDto.setSvcName(getSvcName(svcId));
            // 汇总接入服务下所有vlan
            Set<Integer> vlanSet = getVlans(list, dynamicVlans, dynamicVoiceVlans);
            // 虚网内当前接入服务使用的所有网段vlan名
            List<SubnetSegmentEntity> segments = segmentDao.queryByVlans(vnId, vlanSet);
            StringBuilder nameBuilder = new StringBuilder();
            for (SubnetSegmentEntity subnet : segments) {
                nameBuilder.append(',');
                nameBuilder.append(subnet.getName());
            }
            String segmentNames = nameBuilder.toString();
            // Example: segments "a" and "b" give ",a,b", which becomes "a,b"; with no segments the
            // empty string is kept.
            if (segmentNames.length() >= SUB) {
                segmentNames = segmentNames.substring(1);
            }
            svcInfoDto.setSegmentName(segmentNames);
            svcInfoList.add(svcInfoDto);
        }
        return svcInfoList;
    }

    /**
     * 获取接入服务名称根据接入服务id
     *
     * @param svcId 接入服务id
     * @return 接入服务名称
     * @throws BaseException 抛出异常
     */
    public static String getSvcName(String svcId) throws BaseException {
        SecuAccSvcDao secuAccSvcDao = new SecuAccSvcDao();
        SecuAccSvcEntity secuAccSvcEntity = secuAccSvcDao.queryByServiceId(svcId);
        if (secuAccSvcEntity != null) {
            // Services of type Allow show the fixed label "L2ExternalNetwork" instead of their
            // stored name.
            return checkAllowVlanService(secuAccSvcEntity.getName(), secuAccSvcEntity.getSvcType());
        }
        return null;
    }

    /**
     * 获取vlanId参数vlan
     *
     * @param list 参数列表
     * @param dynamicVlans 参数动态vlan set
     * @param dynamicVoiceVlans 参数动态VoiceVlan
     * @return VlanId参数vlan
     */
    public static Set<Integer> getVlans(List<SecuAccPortEntity> list, Set<Integer> dynamicVlans,
        Set<Integer> dynamicVoiceVlans) {
        Set<Integer> vlanSet = new HashSet<>();
        boolean containsDynamicVlan = false;
        boolean containsDynamicVoiceVlan = false;
        for (SecuAccPortEntity port : list) {
            // An explicit pvid is used directly; the dynamic flag is set only when the pvid is
            // null and the VLAN type is DynamicVlan.
            if (null != port.getPvid()) {
                vlanSet.add(port.getPvid());
            } else if (VlanType.DynamicVlan.equals(port.getVlanType())) {
                containsDynamicVlan = true;
            }

            // Voice VLANs follow the same rule, checked against the port's voice type.
            if (null != port.getVoiceVlan()) {
                vlanSet.add(port.getVoiceVlan());
            } else if (VlanType.DynamicVlan.equals(port.getVoiceType())) {
                containsDynamicVoiceVlan = true;
            }

            addTaggedVlan(vlanSet, port);
        }
        // If any port is dynamic, every dynamic VLAN of the VN is added once. Example: ports with
        // pvid 10 and one dynamic port give {10} plus all dynamic VLANs.
        if (containsDynamicVlan) {
            vlanSet.addAll(dynamicVlans);
        }
        if (containsDynamicVoiceVlan) {
            vlanSet.addAll(dynamicVoiceVlans);
        }
        return vlanSet;
    }

    private static void addTaggedVlan(Set<Integer> vlanSet, SecuAccPortEntity port) {
        String taggedVlans = port.getTaggedVlans();
        if (StringUtil.isNotEmpty(taggedVlans)) {
            String[] array = port.getTaggedVlans().split(",");
            for (String taggedVlan : array) {
                // Each entry must be a plain decimal number with no spaces; otherwise
                // Integer.valueOf throws NumberFormatException, which propagates to
                // convertIfVNInfo.
                vlanSet.add(Integer.valueOf(taggedVlan));
            }
        }
        String allowVlans = port.getAllowVlans();
        if (StringUtil.isNotEmpty(allowVlans)) {
            String[] array = port.getAllowVlans().split(",");
            for (String allowVlan : array) {
                vlanSet.add(Integer.valueOf(allowVlan));
            }
        }
    }

    private static String checkAllowVlanService(String name, SecuAccType svcType) {
        if (svcType.equals(SecuAccType.Allow)) {
            return "L2ExternalNetwork";
        }
        return name;
    }
}
