/*
 * Reads this node's private IP from the "private.ip" key of a properties file under the working
 * directory and caches it in a static field. Both public getters load that field on first use and
 * share it, and getLocalInetAddress also turns the text into an InetAddress. When the file is
 * absent or unreadable, or has no such key, the field stays null, so each later call reads the
 * file again.
 */
package com.huawei.campus.accesscommon.cbb.util.properties;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制器地址话获取工具类。
 *
 */
public final class ControllerIpUtil {
    private static final Logger log = LoggerFactory.getLogger(ControllerIpUtil.class);

    /* 节点内网ip地址配置文件，基于部署工具部署结点的ip配置时位置信息 */
    private static final String NODE_IP_CONFIG_PATH = "./configuration/ip.properties";

    /**
     * Null until a load finds the key; while it stays null, every getter call triggers a fresh
     * read of the file.
     */
    private static String localControllerAddress;

    /**
     * 缺省的构造方法
     */
    private ControllerIpUtil() {
    }

    /**
     * 获取本机内网地址。
     *
     * @return Controller节点内网地址
     */

    public static String getLocalControllerAddress() {
        if (null == localControllerAddress) {
            log.info("Get the local address from ip properties.");
            initLocalControllerAddress();
        }
        return localControllerAddress;
    }

    /**
     * 获取本机内网地址。
     *
     * @return Controller节点内网地址
     */
    public static InetAddress getLocalInetAddress() {
        if (null == localControllerAddress) {
            log.info("Get the local address from ip properties.");
            initLocalControllerAddress();
        }
        // The load can leave the field null, and getByName would resolve a null host to the
        // loopback address, so null is returned here instead.
        if (null == localControllerAddress) {
            return null;
        }
        InetAddress address = null;
        try {
            log.info("The local address is {}.", localControllerAddress);
            // An IP literal is parsed without a lookup, while a host name is resolved; a failed
            // resolution lands in the catch and yields null.
            address = InetAddress.getByName(localControllerAddress);
        } catch (UnknownHostException e) {
            log.error("localControllerAddress is invalid, return null.");
        }
        return address;
    }

    /**
     * 通过文件获取本机内网地址。
     */
    private static void initLocalControllerAddress() {
        if (null != localControllerAddress) {
            return;
        }
        // The relative path resolves against the process working directory, and try-with-resources
        // closes the stream even when load throws.
        try (InputStream is = Files.newInputStream(Paths.get(NODE_IP_CONFIG_PATH))) {
            Properties prop = new Properties();
            prop.load(is);
            // getProperty gives null when the key is missing, which leaves the cache empty and
            // triggers the warning below.
            localControllerAddress = prop.getProperty("private.ip");
            log.info("The local controller address is localNodeAddr.");
        } catch (IOException ex) {
            log.error("Failed to get local controller address.");
        }
        if (null == localControllerAddress) {
            log.warn("Get local controller address from config file return null!");
        }
    }
}
