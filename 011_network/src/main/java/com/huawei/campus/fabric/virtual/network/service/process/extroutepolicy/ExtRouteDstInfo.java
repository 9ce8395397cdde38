/*
 * Computes what changed between an old and a new export-route setup. The constructor takes the old
 * and new route destinations and the old and new preferred-device lists. classifyDiffIpTypeRoutes
 * must run before filterAddDelDestination, because the latter reads only the IPv4/IPv6 lists that
 * the former fills. filterAddDelDevice diffs the device lists on its own, and the two
 * prefix-classify methods group whatever prefix lists the caller has set by consumer. The add and
 * delete prefix maps are never computed here and hold only what a caller sets.
 */
package com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNIpPrefixEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * ExtRouteDstInfo,当前已部署的目标设备以及新的目标设备信息
 */
public class ExtRouteDstInfo implements Serializable {
    private static final long serialVersionUID = -5912206151701164031L;

    /**
     * operType value set when there are no old destinations and at least one new one, so every new
     * route goes into the add lists.
     */
    private static final int ALL_ROUTE_ADD = 1;

    /**
     * operType value set when old destinations exist and there are no new ones, so every old route
     * goes into the delete lists.
     */
    private static final int ALL_ROUTE_DEL = 2;

    /**
     * operType value for every other case, including both sides empty, where routes are diffed by
     * destination CIDR.
     */
    private static final int ROUTE_UPDATE = 3;

    // 老的优选设备
    private List<String> oldPriorityDevices;

    // 新的优选设备
    private List<String> newPriorityDevices;

    /**
     * Devices in the old preferred list but not in the new one, filled by filterAddDelDevice.
     */
    private List<String> delDevices = new ArrayList<>();

    /**
     * Devices in the new preferred list but not in the old one.
     */
    private List<String> addDevices = new ArrayList<>();

    /**
     * Devices in both lists; filled only when both old and new lists are non-empty.
     */
    private List<String> existDevices = new ArrayList<>();

    /**
     * Stored by reference as passed to the constructor; classifyDiffIpTypeRoutes reads it and
     * filterAddDelDestination tests it for emptiness.
     */
    private List<ExportRouteEntity> allOldDestinations;

    private List<ExportRouteEntity> allNewDestinations;

    /**
     * The four per-family lists are filled only by classifyDiffIpTypeRoutes, and each call appends
     * again.
     */
    private List<ExportRouteEntity> oldIpv4List = new ArrayList<>();

    private List<ExportRouteEntity> oldIpv6List = new ArrayList<>();

    private List<ExportRouteEntity> newIpv4List = new ArrayList<>();

    private List<ExportRouteEntity> newIpv6List = new ArrayList<>();

    /**
     * Add and delete results for each IP family, filled by filterAddDelDestination from the
     * per-family lists.
     */
    private List<ExportRouteEntity> addIpv4Routes = new ArrayList<>();

    private List<ExportRouteEntity> addIpv6Routes = new ArrayList<>();

    private List<ExportRouteEntity> delIpv4Routes = new ArrayList<>();

    private List<ExportRouteEntity> delIpv6Routes = new ArrayList<>();

    /**
     * Starts empty in the constructor, so the old prefix maps stay empty until a caller supplies a
     * list through the setter.
     */
    private List<VNIpPrefixEntity> allOldPrefixList;

    /**
     * Consumer-keyed groups built by classifyDiffIpTypeVnIpPrefix; null until that method runs.
     */
    private Map<String, List<VNIpPrefixEntity>> oldVnIpv4IpPrefix;

    private Map<String, List<VNIpPrefixEntity>> oldVnIpv6IpPrefix;

    private List<VNIpPrefixEntity> allNewPrefixList;

    /**
     * Consumer-keyed groups built by classifyDiffIpTypeVnIpPrefix4New; null until it runs.
     */
    private Map<String, List<VNIpPrefixEntity>> newVnIpv4IpPrefix;

    private Map<String, List<VNIpPrefixEntity>> newVnIpv6IpPrefix;

    /**
     * Add and delete prefix maps are assigned only through their setters.
     */
    private Map<String, List<VNIpPrefixEntity>> addVnIpv4IpPrefix;

    private Map<String, List<VNIpPrefixEntity>> addVnIpv6IpPrefix;

    private Map<String, List<VNIpPrefixEntity>> delVnIpv4IpPrefix;

    private Map<String, List<VNIpPrefixEntity>> delVnIpv6IpPrefix;

    /**
     * Holds one of the three constants after filterAddDelDestination, and 0 before it runs.
     */
    private int operType;

    public ExtRouteDstInfo(List<ExportRouteEntity> allOldDestinations, List<ExportRouteEntity> allNewDestinations,
        List<String> oldPriorityDevices, List<String> newPriorityDevices) {
        this.allOldDestinations = allOldDestinations;
        this.allNewDestinations = allNewDestinations;
        this.oldPriorityDevices = oldPriorityDevices;
        this.newPriorityDevices = newPriorityDevices;
        // Both prefix lists start empty so the classify methods can iterate them without a null
        // check.
        this.allOldPrefixList = new ArrayList<>();
        this.allNewPrefixList = new ArrayList<>();
    }

    /**
     * 对宣告的路由按ipv4和ipv6分类
     */
    public void classifyDiffIpTypeRoutes() {
        // Any entity whose ipType does not equal the IPv6 value goes to the IPv4 list, including
        // one with a null ipType.
        allOldDestinations.forEach(entity -> {
            if (IPType.IPV6.getValue().equals(entity.getIpType())) {
                this.oldIpv6List.add(entity);
            } else {
                this.oldIpv4List.add(entity);
            }
        });
        allNewDestinations.forEach(entity -> {
            if (IPType.IPV6.getValue().equals(entity.getIpType())) {
                this.newIpv6List.add(entity);
            } else {
                this.newIpv4List.add(entity);
            }
        });
    }

    /**
     * 根据新老路由计算需要增加和删除的路由，已存在的路由不在增加列表中
     */
    public void filterAddDelDestination() {
        // Only emptiness is compared here; the per-family lists must already be filled or the add
        // and delete lists come out empty.
        if (CollectionUtil.isCollectionEmpty(allOldDestinations)
            && !CollectionUtil.isCollectionEmpty(allNewDestinations)) {
            //全增加
            this.addIpv4Routes.addAll(this.newIpv4List);
            this.addIpv6Routes.addAll(this.newIpv6List);
            this.operType = ALL_ROUTE_ADD;
        } else if (!CollectionUtil.isCollectionEmpty(allOldDestinations)
            && CollectionUtil.isCollectionEmpty(allNewDestinations)) {
            //全删除
            this.delIpv4Routes.addAll(this.oldIpv4List);
            this.delIpv6Routes.addAll(this.oldIpv6List);
            this.operType = ALL_ROUTE_DEL;
        } else {
            // Routes are matched only by destCidr string. A route whose CIDR appears on both sides
            // lands in neither list, even if its other fields changed.
            List<String> oldIpv6Cidr = this.oldIpv6List.stream().map(ExportRouteEntity::getDestCidr).collect(
                Collectors.toList());
            List<String> newIpv6Cidr = this.newIpv6List.stream().map(ExportRouteEntity::getDestCidr).collect(
                Collectors.toList());
            this.addIpv6Routes.addAll(filterRoutes(oldIpv6Cidr, this.newIpv6List));
            this.delIpv6Routes.addAll(filterRoutes(newIpv6Cidr, this.oldIpv6List));

            List<String> oldIpv4Cidr = this.oldIpv4List.stream().map(ExportRouteEntity::getDestCidr).collect(
                Collectors.toList());
            List<String> newIpv4Cidr = this.newIpv4List.stream().map(ExportRouteEntity::getDestCidr).collect(
                Collectors.toList());
            this.addIpv4Routes.addAll(filterRoutes(oldIpv4Cidr, this.newIpv4List));
            this.delIpv4Routes.addAll(filterRoutes(newIpv4Cidr, this.oldIpv4List));
            // Also reached when both sides are empty, leaving all four result lists empty under
            // ROUTE_UPDATE.
            this.operType = ROUTE_UPDATE;
        }
    }

    /**
     * 根据新老优选设备计算增加、删除及已存在的设备
     */
    public void filterAddDelDevice() {
        // Without old devices every new device is an addition; existDevices stays empty.
        if (CollectionUtil.isCollectionEmpty(this.oldPriorityDevices) && !CollectionUtil.isCollectionEmpty(this.newPriorityDevices)) {
            this.addDevices.addAll(this.newPriorityDevices);
        } else if (!CollectionUtil.isCollectionEmpty(this.oldPriorityDevices) && CollectionUtil.isCollectionEmpty(this.newPriorityDevices)) {
            this.delDevices.addAll(this.oldPriorityDevices);
        } else {
            // Splits old devices into removed ones and kept ones, which go to existDevices.
            // Example: old [A, B] and new [B, C] give del [A] and exist [B].
            for (String oldItem : this.oldPriorityDevices) {
                if (!this.newPriorityDevices.contains(oldItem)) {
                    this.delDevices.add(oldItem);
                } else {
                    this.existDevices.add(oldItem);
                }
            }

            // A second pass finds devices new to the preferred set; in the example above it adds
            // C. A repeated name is added once per occurrence.
            for (String newItem : this.newPriorityDevices) {
                if (!this.oldPriorityDevices.contains(newItem)) {
                    this.addDevices.add(newItem);
                }
            }
        }
    }

    /**
     * 对老的prefix list按ipv4和ipv6分类，并按consumer分组
     */
    public void classifyDiffIpTypeVnIpPrefix() {

        // Prefix classification is the reverse of route classification: anything not equal to the
        // IPv4 value, including a null ipType, is treated as IPv6.
        List<VNIpPrefixEntity> ipv4List = new ArrayList<>();
        List<VNIpPrefixEntity> ipv6List = new ArrayList<>();
        this.allOldPrefixList.forEach(entity -> {
            if (IPType.IPV4.getValue().equals(entity.getIpType())) {
                ipv4List.add(entity);
            } else {
                ipv6List.add(entity);
            }
        });
        // groupingBy keeps each consumer's entries in list order and throws NullPointerException
        // if any entity has a null consumer.
        this.oldVnIpv4IpPrefix = ipv4List.stream().collect(Collectors.groupingBy(VNIpPrefixEntity::getConsumer));
        this.oldVnIpv6IpPrefix = ipv6List.stream().collect(Collectors.groupingBy(VNIpPrefixEntity::getConsumer));
    }

    /**
     * 对新的prefix list按ipv4和ipv6分类，并按consumer分组
     */
    public void classifyDiffIpTypeVnIpPrefix4New() {

        // Same split as the old-list method, applied to allNewPrefixList; it reads whatever list
        // was last set.
        List<VNIpPrefixEntity> ipv4List = new ArrayList<>();
        List<VNIpPrefixEntity> ipv6List = new ArrayList<>();
        this.allNewPrefixList.forEach(entity -> {
            if (IPType.IPV4.getValue().equals(entity.getIpType())) {
                ipv4List.add(entity);
            } else {
                ipv6List.add(entity);
            }
        });
        // Replaces the new maps on every call, unlike the route lists, which keep growing.
        this.newVnIpv4IpPrefix = ipv4List.stream().collect(Collectors.groupingBy(VNIpPrefixEntity::getConsumer));
        this.newVnIpv6IpPrefix = ipv6List.stream().collect(Collectors.groupingBy(VNIpPrefixEntity::getConsumer));
    }

    /**
     * Returns, in order, the entries of routeList whose destCidr is not in cidrList. Each check is
     * a linear contains, so cost grows with the product of both sizes.
     */
    private List<ExportRouteEntity> filterRoutes(List<String> cidrList, List<ExportRouteEntity> routeList) {
        List<ExportRouteEntity> res = new ArrayList<>();
        routeList.forEach(entity -> {
            if (!cidrList.contains(entity.getDestCidr())) {
                res.add(entity);
            }
        });
        return res;
    }

    public List<String> getOldPriorityDevices() {
        return oldPriorityDevices;
    }

    public List<String> getNewPriorityDevices() {
        return newPriorityDevices;
    }

    /**
     * The getters return the live lists, so changes a caller makes show up in this object.
     */
    public List<String> getDelDevices() {
        return delDevices;
    }

    public List<String> getAddDevices() {
        return addDevices;
    }

    public List<String> getExistDevices() {
        return existDevices;
    }

    public List<ExportRouteEntity> getAllOldDestinations() {
        return allOldDestinations;
    }

    public List<ExportRouteEntity> getAllNewDestinations() {
        return allNewDestinations;
    }

    public List<ExportRouteEntity> getOldIpv4List() {
        return oldIpv4List;
    }

    public List<ExportRouteEntity> getOldIpv6List() {
        return oldIpv6List;
    }

    public List<ExportRouteEntity> getNewIpv4List() {
        return newIpv4List;
    }

    public List<ExportRouteEntity> getNewIpv6List() {
        return newIpv6List;
    }

    public List<ExportRouteEntity> getAddIpv4Routes() {
        return addIpv4Routes;
    }

    public List<ExportRouteEntity> getAddIpv6Routes() {
        return addIpv6Routes;
    }

    public List<ExportRouteEntity> getDelIpv4Routes() {
        return delIpv4Routes;
    }

    public List<ExportRouteEntity> getDelIpv6Routes() {
        return delIpv6Routes;
    }

    public List<VNIpPrefixEntity> getAllOldPrefixList() {
        return allOldPrefixList;
    }

    public Map<String, List<VNIpPrefixEntity>> getOldVnIpv4IpPrefix() {
        return oldVnIpv4IpPrefix;
    }

    public Map<String, List<VNIpPrefixEntity>> getOldVnIpv6IpPrefix() {
        return oldVnIpv6IpPrefix;
    }

    public List<VNIpPrefixEntity> getAllNewPrefixList() {
        return allNewPrefixList;
    }

    public Map<String, List<VNIpPrefixEntity>> getNewVnIpv4IpPrefix() {
        return newVnIpv4IpPrefix;
    }

    public Map<String, List<VNIpPrefixEntity>> getNewVnIpv6IpPrefix() {
        return newVnIpv6IpPrefix;
    }

    public Map<String, List<VNIpPrefixEntity>> getAddVnIpv4IpPrefix() {
        return addVnIpv4IpPrefix;
    }

    public Map<String, List<VNIpPrefixEntity>> getAddVnIpv6IpPrefix() {
        return addVnIpv6IpPrefix;
    }

    public Map<String, List<VNIpPrefixEntity>> getDelVnIpv4IpPrefix() {
        return delVnIpv4IpPrefix;
    }

    public Map<String, List<VNIpPrefixEntity>> getDelVnIpv6IpPrefix() {
        return delVnIpv6IpPrefix;
    }

    public int getOperType() {
        return operType;
    }

    public void setOldPriorityDevices(List<String> oldPriorityDevices) {
        this.oldPriorityDevices = oldPriorityDevices;
    }

    public void setNewPriorityDevices(List<String> newPriorityDevices) {
        this.newPriorityDevices = newPriorityDevices;
    }

    /**
     * The setters replace a list reference outright; a diff method run afterwards appends to the
     * replacement.
     */
    public void setDelDevices(List<String> delDevices) {
        this.delDevices = delDevices;
    }

    public void setAddDevices(List<String> addDevices) {
        this.addDevices = addDevices;
    }

    public void setExistDevices(List<String> existDevices) {
        this.existDevices = existDevices;
    }

    public void setAllOldDestinations(List<ExportRouteEntity> allOldDestinations) {
        this.allOldDestinations = allOldDestinations;
    }

    public void setAllNewDestinations(List<ExportRouteEntity> allNewDestinations) {
        this.allNewDestinations = allNewDestinations;
    }

    public void setOldIpv4List(List<ExportRouteEntity> oldIpv4List) {
        this.oldIpv4List = oldIpv4List;
    }

    public void setOldIpv6List(List<ExportRouteEntity> oldIpv6List) {
        this.oldIpv6List = oldIpv6List;
    }

    public void setNewIpv4List(List<ExportRouteEntity> newIpv4List) {
        this.newIpv4List = newIpv4List;
    }

    public void setNewIpv6List(List<ExportRouteEntity> newIpv6List) {
        this.newIpv6List = newIpv6List;
    }

    public void setAddIpv4Routes(List<ExportRouteEntity> addIpv4Routes) {
        this.addIpv4Routes = addIpv4Routes;
    }

    public void setAddIpv6Routes(List<ExportRouteEntity> addIpv6Routes) {
        this.addIpv6Routes = addIpv6Routes;
    }

    public void setDelIpv4Routes(List<ExportRouteEntity> delIpv4Routes) {
        this.delIpv4Routes = delIpv4Routes;
    }

    public void setDelIpv6Routes(List<ExportRouteEntity> delIpv6Routes) {
        this.delIpv6Routes = delIpv6Routes;
    }

    public void setAllOldPrefixList(List<VNIpPrefixEntity> allOldPrefixList) {
        this.allOldPrefixList = allOldPrefixList;
    }

    public void setOldVnIpv4IpPrefix(Map<String, List<VNIpPrefixEntity>> oldVnIpv4IpPrefix) {
        this.oldVnIpv4IpPrefix = oldVnIpv4IpPrefix;
    }

    public void setOldVnIpv6IpPrefix(Map<String, List<VNIpPrefixEntity>> oldVnIpv6IpPrefix) {
        this.oldVnIpv6IpPrefix = oldVnIpv6IpPrefix;
    }

    public void setAllNewPrefixList(List<VNIpPrefixEntity> allNewPrefixList) {
        this.allNewPrefixList = allNewPrefixList;
    }

    public void setNewVnIpv4IpPrefix(Map<String, List<VNIpPrefixEntity>> newVnIpv4IpPrefix) {
        this.newVnIpv4IpPrefix = newVnIpv4IpPrefix;
    }

    public void setNewVnIpv6IpPrefix(Map<String, List<VNIpPrefixEntity>> newVnIpv6IpPrefix) {
        this.newVnIpv6IpPrefix = newVnIpv6IpPrefix;
    }

    public void setAddVnIpv4IpPrefix(Map<String, List<VNIpPrefixEntity>> addVnIpv4IpPrefix) {
        this.addVnIpv4IpPrefix = addVnIpv4IpPrefix;
    }

    public void setAddVnIpv6IpPrefix(Map<String, List<VNIpPrefixEntity>> addVnIpv6IpPrefix) {
        this.addVnIpv6IpPrefix = addVnIpv6IpPrefix;
    }

    public void setDelVnIpv4IpPrefix(Map<String, List<VNIpPrefixEntity>> delVnIpv4IpPrefix) {
        this.delVnIpv4IpPrefix = delVnIpv4IpPrefix;
    }

    public void setDelVnIpv6IpPrefix(Map<String, List<VNIpPrefixEntity>> delVnIpv6IpPrefix) {
        this.delVnIpv6IpPrefix = delVnIpv6IpPrefix;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    @Override
    public String toString() {
        // Prints every field through its getter, including full entity lists, so the output grows
        // with the number of routes and prefixes.
        return "ExtRouteDstInfo(" + "oldPriorityDevices=" + getOldPriorityDevices()
            + ", newPriorityDevices=" + getNewPriorityDevices() + ", delDevices=" + getDelDevices() + ", addDevices="
            + getAddDevices() + ", existDevices=" + getExistDevices() + ", allOldDestinations="
            + getAllOldDestinations() + ", allNewDestinations=" + getAllNewDestinations()
            + ", oldIpv4List=" + getOldIpv4List() + ", oldIpv6List=" + getOldIpv6List() + ", newIpv4List="
            + getNewIpv4List() + ", newIpv6List=" + getNewIpv6List() + ", addIpv4Routes=" + getAddIpv4Routes()
            + ", addIpv6Routes=" + getAddIpv6Routes() + ", delIpv4Routes=" + getDelIpv4Routes()
            + ", delIpv6Routes=" + getDelIpv6Routes() + ", allOldPrefixList=" + getAllOldPrefixList()
            + ", oldVnIpv4IpPrefix=" + getOldVnIpv4IpPrefix() + ", oldVnIpv6IpPrefix=" + getOldVnIpv6IpPrefix()
            + ", allNewPrefixList=" + getAllNewPrefixList() + ", newVnIpv4IpPrefix=" + getNewVnIpv4IpPrefix()
            + ", newVnIpv6IpPrefix=" + getNewVnIpv6IpPrefix() + ", addVnIpv4IpPrefix=" + getAddVnIpv4IpPrefix()
            + ", addVnIpv6IpPrefix=" + getAddVnIpv6IpPrefix() + ", delVnIpv4IpPrefix=" + getDelVnIpv4IpPrefix()
            + ", delVnIpv6IpPrefix=" + getDelVnIpv6IpPrefix() + ", operType=" + getOperType() + ")";
    }
}
