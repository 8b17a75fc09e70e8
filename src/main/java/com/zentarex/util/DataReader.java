/*
 * Reads length-prefixed strings from a data stream. A one-byte, short or int prefix gives the byte
 * count, then exactly that many bytes are decoded as UTF-8. One variant AES-decrypts the bytes
 * before decoding. An instance method passes a length-prefixed audio payload to a cache writer.
 */
package com.zentarex.util;

import android.content.Context;

import com.sylevo.lottery.model.AppConfig;
import com.zentarex.widget.VoiceCache;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据读取类
 * 在字节流中读取头部的指示符和数值，得到实际读取数据的长度
 * + 报文中指定的字节数据的字节数；
 * + 按照报文定义的字节数据类型，翻译为某类data对象
 */
public final class DataReader {
    VoiceCache voiceWriter;

    public static String readByteString(DataInputStream dis) throws IOException {
        // read() yields 0 to 255, or -1 at end of stream, which gives an empty string.
        return decodeString(dis, dis.read());
    }

    /**
     * Reads exactly length bytes, blocking until all have arrived.
     */
    private static String decodeString(InputStream dis, int length) throws IOException {
        String value = "";
        // Zero or negative lengths, such as a negative short or int prefix, read nothing more and
        // return an empty string.
        if (length > 0) {
            byte[] data = new byte[length];
            // If the stream ends early, readFully throws EOFException instead of returning a
            // shorter string.
            new DataInputStream(dis).readFully(data, 0, length);
            try {
                value = new String(data, "UTF-8");
            } catch (Exception e) {
                value = new String(data);
            }
        }
        return value;
    }

    public static String readEncryptedString(DataInputStream dis) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int length = dis.read();//首先读入用于指示该字节数据长度的字节
        String value = "";
        if (length > 0) {
            byte[] data = new byte[length];
            dis.readFully(data, 0, length);///读取DataInputStream内length个字节数据到data
            // Key bytes are fetched from the app configuration on each call; cipher.init throws
            // InvalidKeyException unless they are 16, 24 or 32 bytes long.
            byte[] keyBytes = AppConfig.getInstance().getContactEmailBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            //Advanced Encryption Standard ,AES算法（高级加密标准，密钥长度128/192/256比特）
            Cipher cipher = Cipher.getInstance("AES");
            //当调用Cipher.getInstance方法时，需要指定AES参数来获得AES算法的Cipher对象实例
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Bytes that do not decrypt cleanly raise BadPaddingException or
            // IllegalBlockSizeException to the caller.
            byte[] decrypted = cipher.doFinal(data);
            try {
                value =new String(decrypted,"UTF-8");
            } catch (Exception e) {
                value = new String(decrypted);
            }
        }
        return value;
    }

    public static String readShortString(DataInputStream dis) throws IOException {
        return decodeString(dis, dis.readShort());
    }

    public static String readIntString(DataInputStream dis) throws IOException {
        return decodeString(dis, dis.readInt());
    }

    public final boolean saveVoice(DataInputStream dis, String path, Context context) throws IOException {
        // The writer is created on first use and reused by later calls on this instance.
        if (voiceWriter == null) voiceWriter = new VoiceCache(context);
        int length = dis.readInt();
        return voiceWriter.writeStream(dis, length, "/" + path + ".amr");
    }
}
