/*
 * Holds the base server URL in a mutable public field.
 */
package com.elraro.xueshengzhuan.util;

public class ServerConfig {

    public String baseUrl = "http://203.0.113.10/redbag-core";
}
