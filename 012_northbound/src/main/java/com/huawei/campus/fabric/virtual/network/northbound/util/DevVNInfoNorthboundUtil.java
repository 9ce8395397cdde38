/*
 * Converts query-side interface, terminal and subnet records into their northbound counterparts,
 * field by field. Each method builds a new list with the same length and order as its input,
 * creating one fresh target object per source element. Only the interface conversion goes one
 * level deeper, rebuilding each nested VN list. The input lists must be non-null, because each one
 * is iterated directly.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfInfoDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.SubnetInfoDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.SvcInfoDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.VNInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryIfInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySubnetInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySvcInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备VN信息北向各种Dto的转换
 */
public final class DevVNInfoNorthboundUtil {
    private DevVNInfoNorthboundUtil() {
    }

    /**
     * 下接口属性 QueryIfInfoDto -> IfInfoDto
     *
     * @param queryIfInfoList 下接口属性列表 List<QueryIfInfoDto>
     * @return 下接口属性列表 List<IfInfoDto>
     */
    public static List<IfInfoDto> convertIfInfo(List<QueryIfInfoDto> queryIfInfoList) {
        // The output list is always new, so an empty input yields an empty, non-null list.
        List<IfInfoDto> ifInfoList = new ArrayList<>();
        // Fields are copied one to one through getter and setter; no value is checked or
        // transformed, so null fields stay null in the result.
        for (QueryIfInfoDto queryIfInfoDto : queryIfInfoList) {
            IfInfoDto ifInfoDto = new IfInfoDto();
            ifInfoDto.setIfId(queryIfInfoDto.getIfId());
            ifInfoDto.setIfName(queryIfInfoDto.getIfName());
            ifInfoDto.setAuthMode(queryIfInfoDto.getAuthMode());
            ifInfoDto.setIfDescription(queryIfInfoDto.getIfDescription());
            ifInfoDto.setPVlan(queryIfInfoDto.getPVlan());
            ifInfoDto.setVoiceVlan(queryIfInfoDto.getVoiceVlan());
            ifInfoDto.setTagVlan(queryIfInfoDto.getTagVlan());

            List<QueryVNInfoDto> queryVNInfoList = queryIfInfoDto.getVnInfoList();
            // When the source VN list is empty, the target's VN list is never set and keeps the
            // IfInfoDto default. Otherwise each VN entry keeps only its id and name.
            if (!CollectionUtil.isCollectionEmpty(queryVNInfoList)) {
                List<VNInfoDto> vnInfoList = new ArrayList<>();
                for (QueryVNInfoDto queryVNInfoDto : queryVNInfoList) {
                    VNInfoDto vNInfoDto = new VNInfoDto();
                    vNInfoDto.setVnId(queryVNInfoDto.getVnId());
                    vNInfoDto.setVnName(queryVNInfoDto.getVnName());
                    vnInfoList.add(vNInfoDto);
                }

                ifInfoDto.setVnInfoList(vnInfoList);
            }

            // Each interface is added even when it has no VNs, so input and output sizes always
            // match.
            ifInfoList.add(ifInfoDto);
        }

        return ifInfoList;
    }

    /**
     * 终端属性 QuerySvcInfoDto -> SvcInfoDto
     *
     * @param querySvcInfoList 终端属性列表 List<QuerySvcInfoDto>
     * @return 终端属性列表 List<SvcInfoDto>
     */
    public static List<SvcInfoDto> convertSvcInfo(List<QuerySvcInfoDto> querySvcInfoList) {
        List<SvcInfoDto> svcInfoList = new ArrayList<>();
        // Only id, name and segment name are carried over; three source records produce three
        // SvcInfoDto objects in the same order.
        for (QuerySvcInfoDto querySvcInfoDto : querySvcInfoList) {
            SvcInfoDto svcInfoDto = new SvcInfoDto();
            svcInfoDto.setSvcId(querySvcInfoDto.getSvcId());
            svcInfoDto.setSvcName(querySvcInfoDto.getSvcName());
            svcInfoDto.setSegmentName(querySvcInfoDto.getSegmentName());

            svcInfoList.add(svcInfoDto);
        }

        return svcInfoList;
    }

    /**
     * 子网属性 QuerySubnetInfoDto -> SubnetInfoDto
     *
     * @param querySubnetInfoList 子网属性列表 List<QuerySubnetInfoDto>
     * @return 子网属性列表 List<SubnetInfoDto>
     */
    public static List<SubnetInfoDto> convertSubnetInfo(List<QuerySubnetInfoDto> querySubnetInfoList) {
        List<SubnetInfoDto> subnetInfoList = new ArrayList<>();
        // Each subnet result carries the VN id and name, bd, vni, subnet id, subnet name, subnet
        // value and VLAN, all eight copied unchanged.
        for (QuerySubnetInfoDto querySubnetInfoDto : querySubnetInfoList) {
            SubnetInfoDto subnetInfoDto = new SubnetInfoDto();
            subnetInfoDto.setVnId(querySubnetInfoDto.getVnId());
            subnetInfoDto.setVnName(querySubnetInfoDto.getVnName());
            subnetInfoDto.setBd(querySubnetInfoDto.getBd());
            subnetInfoDto.setVni(querySubnetInfoDto.getVni());
            subnetInfoDto.setSubnetId(querySubnetInfoDto.getSubnetId());
            subnetInfoDto.setSubnetName(querySubnetInfoDto.getSubnetName());
            subnetInfoDto.setSubnet(querySubnetInfoDto.getSubnet());
            subnetInfoDto.setVlan(querySubnetInfoDto.getVlan());

            subnetInfoList.add(subnetInfoDto);
        }

        return subnetInfoList;
    }

}
