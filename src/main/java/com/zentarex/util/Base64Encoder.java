/*
 * Encodes bytes as padded Base64. Each 3-byte group becomes four 6-bit indices into the encode
 * table, and a trailing 1 or 2 bytes become a final group padded with entry 64. A reverse lookup
 * table is also filled once at class load.
 */
package com.zentarex.util;

/**
 * BASE64编码
 * <p/>
 * 将二进制数据转化为ASCII码或其他的字符编码格式
 */
public final class Base64Encoder {
    private static final byte[] encodeTable = {
            // 大写A~Z、小写a~z
            0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
            0x49, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50,
            0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58,
            0x59, 0x5A, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66,
            0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E,
            0x6F, 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76,
            0x77, 0x78, 0x79, 0x7A,
            // 0-9+/=
            0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37,
            0x38, 0x39, 0x2B, 0x2F, 0x3D
    };

    private static final byte[] decodeTable = new byte[128];

    static {
        for (int i = 0; i < 128; i++) {
            // Every slot starts at -1 for characters outside the alphabet; letters, digits, '+'
            // and '/' then get 0 to 63, and '=' gets 64.
            decodeTable[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        decodeTable['='] = 64;
    }

    public static byte[] encode(byte[] data) {
        int surplusLen = data.length % 3;//将每三个8位二进制数转换位四个6位二进制数，维持其数值不变，高位补0
        byte[] rt = null;

        // 将数据按三位一组切分，最大化转换为BASE64
        if (surplusLen == 0) {
            // Exact size, e.g. 6 bytes give 8 characters; an empty array gives an empty result.
            rt = new byte[data.length * 4 / 3];
        } else {
            // One extra group holds the remainder, e.g. 7 bytes give (2 + 1) * 4 = 12.
            rt = new byte[(data.length / 3 + 1) * 4];
        }

        // 一般报文编码，以每3个byte进行二进制操作，转换成4个base64的字符,每6bit对应于1个字符
        int s = data.length - surplusLen;
        int a = 0;
        int b = 0;
        int c = 0;
        // s excludes the remainder, so i + 2 always stays inside the array.
        for (int i = 0, j = 0; i < s; i += 3, j += 4) {
            a = data[i] & 0xff;
            b = data[i + 1] & 0xff;
            c = data[i + 2] & 0xff;
            // Example: bytes 0x4D 0x61 0x6E give indices 19, 22, 5 and 46 from the four
            // shift-and-mask expressions.
            rt[j] = encodeTable[(a >>> 2) & 0x3F];
            rt[j + 1] = encodeTable[((a << 4) | (b >>> 4)) & 0x3F];
            rt[j + 2] = encodeTable[((b << 2) | (c >>> 6)) & 0x3F];
            rt[j + 3] = encodeTable[c & 0x3F];
        }
        //将剩余的数据转换成base64；
        switch (surplusLen) {
            // One leftover byte gives two indices, the second being its low 2 bits shifted up with
            // zero fill, followed by two padding entries.
            case 1:
                a = data[data.length - 1] & 0xff;
                rt[rt.length - 4] = encodeTable[(a >>> 2) & 0x3F];
                rt[rt.length - 3] = encodeTable[(a << 4) & 0x3F];
                rt[rt.length - 2] = encodeTable[64];  // =
                rt[rt.length - 1] = encodeTable[64];  // =
                break;
            // Two leftover bytes give three indices, the last being b's low 4 bits shifted left by
            // 2, followed by one padding entry.
            case 2:
                a = data[data.length - 2] & 0xff;
                b = data[data.length - 1] & 0xff;
                rt[rt.length - 4] = encodeTable[(a >>> 2) & 0x3F];
                rt[rt.length - 3] = encodeTable[((a << 4) | (b >>> 4)) & 0x3F];
                rt[rt.length - 2] = encodeTable[(b << 2) & 0x3F];
                rt[rt.length - 1] = encodeTable[64];  // =
                break;
        }

        return rt;
    }
}
