/*
 * Thin class under the obfuscated name the code calls: Md5FileNameGenerator of
 * com.nostra13.universalimageloader:universal-image-loader 1.9.5.
 */
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
