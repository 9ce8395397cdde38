package com.huawei.campus.fabric.virtual.network.model.multicast;

/**
 * 虚拟组播相关常量
 *
 */
public interface IVirtualMulticastCants {

    /**
     * 网络组播结果的键
     */
    String NET_MULTICAST_RESULT = "net_multicast_result";

    /**
     * 旧的虚拟组播列表的键
     */
    String OLD_VIRTUAL_MULTICAST_ENTITY = "old_virtual_multicast_list";

    /**
     * 删除虚拟组播结果的键
     */
    String DELETE_VIRTUAL_MULTICAST_RESULT = "delete_virtual_multicast_result";

    /**
     * VN状态非法, 不允许配置该网络的虚拟组播
     */
    String INFOCODE_VN_STSATUS_UNNORMAL = "virtual.multicast.vn.status.unnormal.0x011d03001";

    /**
     * 网络不支持组播
     */
    String INFOCODE_VN_DONOT_SUPPORT_MULTICAST = "virtual.multicast.vn.donot.support.multicast.0x011d03002";

    /**
     * VN下有ipv6的子网，不支持组播
     */
    String INFOCODE_VN_V6SUBNET_DONOT_SUPPORT_MULTICAST = "virtual.multicast.vn.v6subnet.donot.support.multicast.0x011d03003";

    /**
     * 子网内没有用户接入
     */
    String INFOCODE_VN_SUBNET_DONT_HAVE_USER_ACCESS = "virtual.multicast.vn.subnet.dont.have.user.access.0x011d03004";

    /**
     * 子网已配置组播
     */
    String INFOCODE_SUBNET_ALREADY_CONFIG_MULTICAST = "virtual.multicast.subnet.already.config.multicast.0x011d03005";

    /**
     * VOICE VLAN的子网不允许配置组播
     */
    String INFOCODE_VOICE_VLAN_SUBNET_CANNOT_CONFIG_MULTICAST = "virtual.multicast.voice.vlan.subnet.cannot.config.multicast.0x011d03006";

    /**
     * L2VXLAN不支持Fabric外部组播源
     */
    String INFOCODE_L2VXLAN_DOESNOT_SUPPORT_FABRIC_OUTSIDE_SOURCE = "virtual.multicast.l2vxlan.doesnot.support.fabric.outside.source.0x011d03007";
}
