/*
 * Holds fixed byte offsets into TLS handshake messages, the cap on cached sessions, and small
 * numbers that the TLS helper classes use for timeouts and buffer sizes.
 */
package com.huawei.campus.radius.authentication.authcommon.tlsengine;

/**
 * EAP 常量类
 */
public final class TlsConstant {

    /**
     * ServerHello 中加密套件的起始位置
     */
    public static final int SERVERHELLO_CIPHERSUITE_BEGININDEX = 76;

    /**
     * ServerHello 中加密套件的长度
     */
    public static final int SERVERHELLO_CIPHERSUITE_LENGTH = 2;

    /**
     * 会话缓存的最大数量
     */
    public static final int MAX_SESSION_RESUME = 10000;

    /**
     * TLS 随机数起始位置
     */
    public static final int TLSRANDOMINDEX = 11;
    /**
     * TLS 随机消息长度
     */
    public static final int TLSRANDOMSIZE = 32;
    /**
     * TLS 会话ID长度字段位置
     */
    public static final int TLSSESSIONIDLENGTHINDEX = 43;
    /**
     * TLS 会话ID起始位置
     */
    public static final int TLSSESSIONIDINDEX = 44;
    /**
     * TLS 会话ID长度
     */
    public static final int TLSSESSIONIDSIZE = 32;

    public static final int NUM_2 = 2;
    public static final int NUM_4 = 4;
    /**
     * TlsEngineUtil.clean multiplies NUM_60 by NUM_1000 to get one minute in milliseconds (60000).
     * It multiplies that by NUM_120 for the 7200000 ms timeout used when session resumption is on.
     */
    public static final int NUM_60 = 60;
    public static final int NUM_1000 = 1000;
    public static final int NUM_120 = 120;
    /**
     * Chunk and initial buffer size, in bytes, for reading the certificate file in TlsMsgHandler.
     */
    public static final int NUM_1024 = 1024;
    public static final String NUM_384 = "384";

    private TlsConstant() {
    }
}
