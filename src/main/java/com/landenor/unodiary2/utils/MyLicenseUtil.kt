/*
 * Builds a fixed key string by cutting a substring from each of ten literals and joining the
 * pieces in order.
 */
package com.landenor.unodiary2.utils

object MyLicenseUtil {

    /**
     * 라이센스 키값 추출 용도로만 사용
     */
    fun getLicenseKey(): String {
        // Each piece's start offset or length is part of the result, so changing any substring
        // bound here or below changes the returned key.
        val s = "RJ2yJI9V2ieMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCg".substring(11)
        val s1 = "KCAQEArwFKZIg1+OMRmOfrh2jnbDfC3PKmwUBSfIPGw7QD7ho25BWmLeuPniOULl54Zc95".substring(0, 43)
        val s2 = "3Gi9ppUstpgN3Xo5oNOiPyne+0ALqew5Xq2mZ6V5a62Rch3yxhZrUY".substring(0, 39)
        val s3 = "pxKhObnPZ2SYSEsi/ysyDO4gBpf8JtGJJN3Ipu6PJliosc0qEFRBlyclCME".substring(18)
        val s4 = "SFTYR8JxzZkdaBzWEpBQ2d/g/mVmQWAV4rDaxQ/VCqxV9P".substring(0, 35)
        val s5 = "zb9AJLF9gSRyBTyW/khLnOw/sWYoDyyg2xxpqM6Cl5NpHfqJSiVQm2xXMPdjcB".substring(16)
        val s6 = "4VJTFMa3KRR94OsVuA8e36p4Ugspnwj8S8Cd+A3Bk9qQRLeyMM".substring(0, 33)
        val s7 = "9ErNhDHG3oqGLb7X2ysjd0EKW2w7Im0V1kdu9y4sY2a/0IOMlIZ6DTkpJy".substring(0, 43)
        val s8 = "6ateBDf+VImncwo0TLld/BHlt+kZdj5eW3F8MkR3v9hu6UWsm".substring(11)
        val s9 = "RsqymPeM6TVITOPmMK0FyPNm8koel3GcJRclCkxHrZDSsJQIDAQAB".substring(17)

        // The concatenation order from s through s9 must stay as written.
        var result = s + s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + s9

        return result
    }
}
