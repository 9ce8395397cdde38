/*
 * Validates and normalizes the BGP aggregate routes and imported networks of an external gateway,
 * for both IPv4 and IPv6. checkAgggateAndNetwork runs four passes in a fixed order. Each pass
 * checks that every entry is a CIDR of its family, formats it, rejects duplicates of the formatted
 * form, and writes the resulting list back onto the input's BGP DTO. A last step caps each of the
 * four lists at 64 entries. The first failing check throws ValidatorException and skips the
 * remaining steps.
 */
package com.huawei.campus.fabric.virtual.network.service.process.bgp;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用:BGP 聚合路由与 network 的校验工具
 *
 */
public final class BgpValidatorUtil {
    /**
     * The cap applies to each of the four lists separately: 64 entries pass and 65 throw.
     */
    private static final int NETWORK_MAX_NUM = 64;

    /**
     * Only static helpers; the private constructor blocks instances.
     */
    private BgpValidatorUtil() {
    }

    /**
     * 聚合路由 和 network 重复性, 规格校验
     *
     * @param input BGP入参
     * @throws ValidatorException 校验异常
     */
    public static void checkAgggateAndNetwork(ExternalGatewayDto input) throws ValidatorException {
        // v4 聚合路由
        List<String> aggregateList = new ArrayList<>();
        // Each list is stored on the DTO as soon as it is built. So when a later pass or the size
        // check throws, the lists from earlier passes have already replaced the originals on the
        // input.
        updateAffrefateList(input, aggregateList);
        input.getBgpDto().setAggregateRoutes(aggregateList);

        // V6聚合路由
        List<String> aggRouteIpv6List = new ArrayList<>();
        updateAffreIpv6List(input, aggRouteIpv6List);
        input.getBgpDto().setAggRoutesIpv6(aggRouteIpv6List);

        // v4 network
        List<String> networkList = new ArrayList<>();
        updateNetworkList(input, networkList);
        input.getBgpDto().setImportNetworks(networkList);

        // v6
        List<String> networkIpv6List = new ArrayList<>();
        updateNetworkIpv6List(input, networkIpv6List);
        input.getBgpDto().setNetWorksIpv6(networkIpv6List);

        // 4. 规格校验
        checkAggNetSize(aggregateList, networkList, aggRouteIpv6List, networkIpv6List);
    }

    /**
     * Fills aggregateList with the formatted IPv4 aggregate routes from the DTO. An empty source
     * leaves the list empty, so the caller stores an empty list.
     */
    private static void updateAffrefateList(ExternalGatewayDto input, List<String> aggregateList)
            throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getBgpDto().getAggregateRoutes())) {
            // 2. 格式校验
            for (String aggregate : input.getBgpDto().getAggregateRoutes()) {
                if (!CommonIpUtil.isCidr(aggregate)) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                            new String[]{"aggregate"});
                }
                // Duplicates are judged after formatting, so two inputs that format to the same
                // string count as a repeat, and the stored value is the formatted one.
                aggregate = CommonIpUtil.formatCidr(aggregate);
                // 3. 唯一性校验
                if (aggregateList.contains(aggregate)) {
                    throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                            new String[]{"aggregate"});
                }
                aggregateList.add(aggregate);
            }
        }
    }

    /**
     * Same steps as the IPv4 aggregate pass, but with the IPv6 CIDR check and formatter, and
     * aggregatev6 as the field named in errors.
     */
    private static void updateAffreIpv6List(ExternalGatewayDto input, List<String> aggRoutev6List)
            throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getBgpDto().getAggRoutesIpv6())) {
            // 2. 格式校验
            for (String aggregatev6 : input.getBgpDto().getAggRoutesIpv6()) {
                if (!CommonIpv6Util.isIpv6Cidr(aggregatev6)) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                            new String[]{"aggregatev6"});
                }
                aggregatev6 = CommonIpv6Util.formatCidrV6(aggregatev6);
                // 3. 唯一性校验
                if (aggRoutev6List.contains(aggregatev6)) {
                    throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                            new String[]{"aggregatev6"});
                }
                aggRoutev6List.add(aggregatev6);
            }
        }
    }

    /**
     * IPv4 network pass. Its format error uses a different message key from the aggregate passes,
     * while the duplicate key is shared.
     */
    private static void updateNetworkList(ExternalGatewayDto input, List<String> networkList) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getBgpDto().getImportNetworks())) {
            // 2. 格式校验
            for (String network : input.getBgpDto().getImportNetworks()) {
                if (!CommonIpUtil.isCidr(network)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"network"});
                }
                network = CommonIpUtil.formatCidr(network);
                // 3. 唯一性校验
                if (networkList.contains(network)) {
                    throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                            new String[]{"network"});
                }
                networkList.add(network);
            }
        }
    }

    /**
     * IPv6 network pass: same steps as the IPv4 network pass, with the IPv6 check and formatter.
     */
    private static void updateNetworkIpv6List(ExternalGatewayDto input, List<String> networkList)
            throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(input.getBgpDto().getNetWorksIpv6())) {
            // 2. 格式校验
            for (String networkipv6 : input.getBgpDto().getNetWorksIpv6()) {
                if (!CommonIpv6Util.isIpv6Cidr(networkipv6)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"networkipv6"});
                }
                networkipv6 = CommonIpv6Util.formatCidrV6(networkipv6);
                // 3. 唯一性校验
                if (networkList.contains(networkipv6)) {
                    throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                            new String[]{"networkipv6"});
                }
                networkList.add(networkipv6);
            }
        }
    }

    /**
     * Runs only after all four lists are built and stored, so it counts de-duplicated entries.
     * Lists are checked in the order aggregate, network, IPv6 aggregate, IPv6 network, and the
     * first one over the cap is named in the error.
     */
    private static void checkAggNetSize(List<String> aggregateList, List<String> networkList,
                                        List<String> aggRouteIpv6List, List<String> networkIpv6List)
            throws ValidatorException {
        if (aggregateList.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"aggregate num"});
        }
        if (networkList.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"nework num"});
        }
        if (aggRouteIpv6List.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"aggregateipv6 num"});
        }
        if (networkIpv6List.size() > NETWORK_MAX_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"neworkipv6 num"});
        }
    }
}
