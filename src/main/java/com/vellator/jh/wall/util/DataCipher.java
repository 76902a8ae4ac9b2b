package com.vellator.jh.wall.util;

import com.lb.lbsdkwall.util.CipherEngine;

/**
 * CryptoUtil 的加解密，与 LB 墙的 CipherEngine 相同
 */
public class DataCipher extends CipherEngine {
}
