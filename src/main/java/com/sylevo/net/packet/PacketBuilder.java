/*
 * Turns typed request objects into a compact binary body, signs it with an MD5 digest and wraps it
 * in an HttpRequest for one service endpoint. Every builder follows the same path: a two-byte
 * protocol id, the session's defaultEmail field, then its own fields, all written through the
 * static helpers into a DataOutputStream over a ByteArrayOutputStream. After that, signPacket
 * appends the digest, getUrl supplies the endpoint plus the current session parameter, and
 * addHeaders attaches fixed and device headers. Shared state is the static endpoint strings and
 * AppConfig.signKey, which is read at signing time. Helper write failures are printed and
 * swallowed, and any exception inside a builder makes it return null instead of a request.
 */
package com.sylevo.net.packet;

import android.content.Context;

import com.sylevo.c.b.request.ByteRequest;
import com.sylevo.c.b.request.FiveFieldRequest;
import com.sylevo.c.b.request.SingleKeyRequest;
import com.sylevo.c.b.request.SingleValueRequest;
import com.sylevo.c.b.request.SixFieldRequest;
import com.sylevo.c.b.request.SwappedPairRequest;
import com.sylevo.c.b.request.SwappedPairRequestB;
import com.sylevo.c.b.request.ThreeFieldRequest;
import com.sylevo.c.b.request.TwoFieldRequest;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.util.AesEncryptor;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.net.http.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.MessageDigest;

public final class PacketBuilder
{
  /**
   * Base endpoint for every packet built here; getUrl appends the session parameter to it on each
   * call, so changing it redirects all builders at once.
   */
  static String lotteryUrl = "http://moapi.lottery.example/servlet/LotteryService";
  /**
   * Ends in '?', so callers are expected to append query parameters directly; nothing in this
   * class reads it.
   */
  public static String chargeUrl = "http://m.lottery.example/wap/csj/charge/phone/index2.jsp?";
  public static String key = "";
  /**
   * Lazily created shared instance; whichever Context reaches getInstance first is the one kept.
   */
  public static PacketBuilder instance;
  private Context context = null;

  private PacketBuilder(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Not synchronized, and the argument is ignored once an instance exists, so later calls with a
   * different Context still get the first one.
   */
  public static PacketBuilder getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new PacketBuilder(paramContext);
    return instance;
  }

  /**
   * The int is only used in the debug log; the returned URL depends solely on lotteryUrl and the
   * current session parameter, so all protocol ids post to the same address.
   */
  private String getUrl(int paramInt)
  {
    this.context.getApplicationContext();
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(lotteryUrl);
    // Without a session (null), the bare endpoint is used; with one, its text is appended
    // verbatim, so it must already carry any separator it needs.
    if (CaiboApp.getSessionParam() != null)
      localStringBuffer.append(CaiboApp.getSessionParam());
	LogUtil.debug("getURL_LOTTERY:", paramInt + "|" + localStringBuffer.toString());
    return localStringBuffer.toString();
  }

  /**
   * Applied to every built request after its body is final; header values are read fresh each time
   * from the application instance.
   */
  private static void addHeaders(HttpRequest paramHttpRequest)
  {
    paramHttpRequest.addHeader("Accept", "text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2");
    paramHttpRequest.addHeader("Connection", "keep-alive");
    paramHttpRequest.addHeader("Content-type", "application/x-www-form-urlencoded");
    // The device identifier from getImsi travels as a header rather than inside the signed body,
    // so it is not covered by the digest.
    paramHttpRequest.addHeader("maccode", CaiboApp.getInstance().getImsi());
    // The header value is the literal prefix "26_" joined with the VERSION string resource, e.g. a
    // resource of "3.1" gives "26_3.1".
    paramHttpRequest.addHeader("versinoNum", "26_" + CaiboApp.getInstance().getString(R.string.VERSION));
  }

  /**
   * Writes one raw byte with no length prefix; an IOException is printed and swallowed, so the
   * caller keeps going with a shorter packet.
   */
  private static void writeByte(DataOutputStream paramDataOutputStream, byte paramByte)
  {
    try
    {
      paramDataOutputStream.writeByte(paramByte);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Writes a big-endian two-byte value; every builder uses this for the protocol id as the first
   * field of the body.
   */
  private static void writeShort(DataOutputStream paramDataOutputStream, short paramShort)
  {
    try
    {
      paramDataOutputStream.writeShort(paramShort);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * One-byte length prefix followed by the data; used for almost every text field in the packet.
   */
  private static void writeBytes(DataOutputStream paramDataOutputStream, byte[] paramArrayOfByte)
  {
    try
    {
      // DataOutputStream.writeByte keeps only the low eight bits, so the array must be under 256
      // bytes for the prefix to match. A 300-byte field writes a length of 44 but all 300 bytes
      // follow. Text goes through getBytes, which is UTF-8 on Android, so 100 Chinese characters
      // already take 300 bytes.
      paramDataOutputStream.writeByte(paramArrayOfByte.length);
      paramDataOutputStream.write(paramArrayOfByte);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void setKey(String paramString)
  {
    key = paramString;
  }

  // The sign key only feeds the MD5; the packet sent is the body followed by the digest.
  private static byte[] signPacket(ByteArrayOutputStream paramByteArrayOutputStream, DataOutputStream paramDataOutputStream)
  {
    byte[] arrayOfByte2;
    try
    {
      // Snapshot of the body taken before the key is written; this snapshot, not the stream, is
      // what goes into the returned packet.
      byte[] arrayOfByte1 = paramByteArrayOutputStream.toByteArray();
      String str = AppConfig.signKey;
      // Appends the key, length-prefixed, to the caller's stream, so that stream now holds body
      // plus key. Callers must not reuse it as the body afterwards. A null AppConfig.signKey
      // throws here and the method returns null.
      writeBytes(paramDataOutputStream, str.getBytes());
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      // The digest covers body plus length byte plus key, so the server can only verify it if it
      // holds the same key and rebuilds the same layout.
      localMessageDigest.update(paramByteArrayOutputStream.toByteArray());
      // MD5 always yields 16 bytes, so the prefix written below is always 16.
      byte[] arrayOfByte3 = localMessageDigest.digest();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream2 = new DataOutputStream(localByteArrayOutputStream);
      // The packet is rebuilt from the pre-key snapshot: for a 10-byte body the result is 10 + 1 +
      // 16 = 27 bytes.
      localDataOutputStream2.write(arrayOfByte1);
      writeBytes(localDataOutputStream2, arrayOfByte3);
      arrayOfByte2 = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      localDataOutputStream2.close();
      return arrayOfByte2;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Reached only if an exception was caught; builders pass this null straight into the
    // HttpRequest constructor.
    return null;
  }

  /**
   * Same layout as writeBytes but with a two-byte big-endian length, used for fields that can
   * exceed 255 bytes. The short cast still writes the low 16 bits, so 40000 encodes correctly as
   * 0x9C40, but anything past 65535 wraps.
   */
  private static void writeLengthPrefixedBytes(DataOutputStream paramDataOutputStream, byte[] paramArrayOfByte)
  {
    try
    {
      paramDataOutputStream.writeShort((short)paramArrayOfByte.length);
      paramDataOutputStream.write(paramArrayOfByte);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Uses a fixed protocol id 1560 rather than one taken from a request object. Example body: a
   * 3-byte defaultEmail and a 3-byte name give 2 + 1 + 3 + 1 + 3 = 10 bytes, and 27 after signing.
   */
  public final HttpRequest buildUserRequest(AppConfig paramAppConfig, String paramString)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, (short)1560);
      writeBytes(localDataOutputStream, paramAppConfig.defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramString.getBytes());
      LogUtil.debug("消息id", "1560");
      LogUtil.debug("Hzf SID", "" + paramAppConfig.defaultEmail);
      LogUtil.debug("userName", paramString);
      // Must run after every field is written: the snapshot taken inside signPacket defines the
      // body, so anything written later would be lost.
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      // The URL is taken only after signing; it does not affect the digest.
      HttpRequest localHttpRequest = new HttpRequest(getUrl(1560), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Any failure, including a null field whose getBytes throws before reaching a helper, ends
    // here with no request.
    return null;
  }

  /**
   * Layout after the session field: text1, text2 and text3 with one-byte prefixes, text4 with a
   * two-byte prefix so it may run past 255 bytes, text5, then a trailing empty field written as a
   * single zero length byte.
   */
  public final HttpRequest buildAccountRequest(FiveFieldRequest paramFiveFieldRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramFiveFieldRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramFiveFieldRequest.getSession().defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramFiveFieldRequest.getText1().getBytes());
      writeBytes(localDataOutputStream, paramFiveFieldRequest.getText2().getBytes());
      writeBytes(localDataOutputStream, paramFiveFieldRequest.getText3().getBytes());
      // This is the only field in this packet with a two-byte length; the server must read it that
      // way or every following field shifts.
      writeLengthPrefixedBytes(localDataOutputStream, paramFiveFieldRequest.getText4().getBytes());
      writeBytes(localDataOutputStream, paramFiveFieldRequest.getText5().getBytes());
      // The empty trailing field is part of the layout the server parses, so removing it changes
      // the packet length and the digest.
      writeBytes(localDataOutputStream, "".getBytes());
      LogUtil.debug("username", paramFiveFieldRequest.getText1());
      LogUtil.debug("getName", paramFiveFieldRequest.getText2());
      LogUtil.debug("getPhonenum", paramFiveFieldRequest.getText3());
      LogUtil.debug("getAddress", paramFiveFieldRequest.getText4());
      LogUtil.debug("getPostcode", paramFiveFieldRequest.getText5());
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramFiveFieldRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Both text fields go through AesEncryptor.encrypt with the session's contactEmail bytes as its
   * first argument. Each encrypted result is then written with a one-byte prefix, so it must stay
   * under 256 bytes.
   */
  public final HttpRequest buildTicketRequest(TwoFieldRequest paramTwoFieldRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramTwoFieldRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramTwoFieldRequest.getSession().defaultEmail.getBytes());
      // Encryption happens before length-prefixing, so the prefix counts encrypted bytes, not the
      // plain text length.
      writeBytes(localDataOutputStream, AesEncryptor.encrypt(paramTwoFieldRequest.getSession().contactEmail.getBytes(), paramTwoFieldRequest.getText1().getBytes()));
      writeBytes(localDataOutputStream, AesEncryptor.encrypt(paramTwoFieldRequest.getSession().contactEmail.getBytes(), paramTwoFieldRequest.getText2().getBytes()));
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramTwoFieldRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Two plain text fields after the session field, each with a one-byte length and no trailing
   * empty field.
   */
  public final HttpRequest buildPlayerRequest(SwappedPairRequest paramSwappedPairRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramSwappedPairRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramSwappedPairRequest.getSession().defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramSwappedPairRequest.getText1().getBytes());
      writeBytes(localDataOutputStream, paramSwappedPairRequest.getText2().getBytes());
      LogUtil.debug("playerid", paramSwappedPairRequest.getText1());
      LogUtil.debug("reserve", paramSwappedPairRequest.getText2());
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramSwappedPairRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Layout: session field, text1, then an empty trailing field; it differs from buildLogoutRequest
   * only in the request type it accepts.
   */
  public final HttpRequest buildProfileRequest(SingleValueRequest paramSingleValueRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramSingleValueRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramSingleValueRequest.getSession().defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramSingleValueRequest.getText1().getBytes());
      writeBytes(localDataOutputStream, "".getBytes());
      LogUtil.debug("username", paramSingleValueRequest.getText1());
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramSingleValueRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Same wire layout as buildProfileRequest, so the protocol id carried by the request object is
   * what tells the two apart on the server.
   */
  public final HttpRequest buildLogoutRequest(SingleKeyRequest paramSingleKeyRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramSingleKeyRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramSingleKeyRequest.getSession().defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramSingleKeyRequest.getText1().getBytes());
      writeBytes(localDataOutputStream, "".getBytes());
      LogUtil.debug("username", paramSingleKeyRequest.getText1());
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramSingleKeyRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Only the session field and text1 are serialized; getText2 appears in the log but not in the
   * body, so the signed packet has just three fields after the id.
   */
  public final HttpRequest buildTeamRequest(SwappedPairRequestB paramSwappedPairRequestB)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramSwappedPairRequestB.getProtocolId());
      writeBytes(localDataOutputStream, paramSwappedPairRequestB.getSession().defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramSwappedPairRequestB.getText1().getBytes());
      LogUtil.debug("teamid", paramSwappedPairRequestB.getText1());
      LogUtil.debug("reserve", paramSwappedPairRequestB.getText2());
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramSwappedPairRequestB.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Six fields after the session field, mixing encryption and prefix widths. text1 is encrypted
   * with a two-byte prefix, text2 is plain, text3 and text4 are encrypted with one-byte prefixes,
   * and text5 and text6 are plain. The field order and prefix widths must match what the server
   * parses exactly.
   */
  public final HttpRequest buildUserInfoRequest(SixFieldRequest paramSixFieldRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramSixFieldRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramSixFieldRequest.getSession().defaultEmail.getBytes());
      // The encrypted text1 is the only field here with a two-byte length, allowing ciphertext
      // past 255 bytes.
      writeLengthPrefixedBytes(localDataOutputStream, AesEncryptor.encrypt(paramSixFieldRequest.getSession().contactEmail.getBytes(), paramSixFieldRequest.getText1().getBytes()));
      writeBytes(localDataOutputStream, paramSixFieldRequest.getText2().getBytes());
      // text3 and text4 use the same contactEmail bytes as text1 but a one-byte prefix, so their
      // ciphertext must stay under 256 bytes.
      writeBytes(localDataOutputStream, AesEncryptor.encrypt(paramSixFieldRequest.getSession().contactEmail.getBytes(), paramSixFieldRequest.getText3().getBytes()));
      writeBytes(localDataOutputStream, AesEncryptor.encrypt(paramSixFieldRequest.getSession().contactEmail.getBytes(), paramSixFieldRequest.getText4().getBytes()));
      writeBytes(localDataOutputStream, paramSixFieldRequest.getText5().getBytes());
      writeBytes(localDataOutputStream, paramSixFieldRequest.getText6().getBytes());
      LogUtil.debug("完善用户信息并赠送奖金", "=========================");
      LogUtil.debug("消息id", "" + paramSixFieldRequest.getProtocolId());
      LogUtil.debug("Hzf SID", "" + paramSixFieldRequest.getSession().defaultEmail);
      LogUtil.debug("身份证", "" + paramSixFieldRequest.getText1());
      LogUtil.debug("userid", "" + paramSixFieldRequest.getText2());
      LogUtil.debug("真实姓名", "" + paramSixFieldRequest.getText3());
      LogUtil.debug("手机号", "" + paramSixFieldRequest.getText4());
      LogUtil.debug("maccode", "" + paramSixFieldRequest.getText5());
      LogUtil.debug("source", "" + paramSixFieldRequest.getText6());
      LogUtil.debug("完善用户信息并赠送奖金", "=========================");
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramSixFieldRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * flag1 and flag2 are written as single raw bytes with no length prefix, followed by an empty
   * field. A 3-byte defaultEmail gives a body of 2 + 1 + 3 + 1 + 1 + 1 = 9 bytes, and 26 after
   * signing.
   */
  public final HttpRequest buildPageRequest(ByteRequest paramByteRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramByteRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramByteRequest.getSession().defaultEmail.getBytes());
      // Being raw bytes, the flags must fit in a signed byte; values outside -128 to 127 have to
      // be truncated by the caller before they reach the request.
      writeByte(localDataOutputStream, paramByteRequest.flag1);
      writeByte(localDataOutputStream, paramByteRequest.flag2);
      writeBytes(localDataOutputStream, "".getBytes());
      LogUtil.debug("pagecount", "" + paramByteRequest.flag1);
      LogUtil.debug("page", "" + paramByteRequest.flag2);
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramByteRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Three plain text fields after the session field, each with a one-byte length and no trailing
   * empty field.
   */
  public final HttpRequest buildQueryRequest(ThreeFieldRequest paramThreeFieldRequest)
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      writeShort(localDataOutputStream, paramThreeFieldRequest.getProtocolId());
      writeBytes(localDataOutputStream, paramThreeFieldRequest.getSession().defaultEmail.getBytes());
      writeBytes(localDataOutputStream, paramThreeFieldRequest.getText1().getBytes());
      writeBytes(localDataOutputStream, paramThreeFieldRequest.getText2().getBytes());
      writeBytes(localDataOutputStream, paramThreeFieldRequest.getText3().getBytes());
      LogUtil.debug("type", paramThreeFieldRequest.getText1());
      LogUtil.debug("condition", paramThreeFieldRequest.getText2());
      LogUtil.debug("backup", paramThreeFieldRequest.getText3());
      byte[] arrayOfByte = signPacket(localByteArrayOutputStream, localDataOutputStream);
      HttpRequest localHttpRequest = new HttpRequest(getUrl(paramThreeFieldRequest.getProtocolId()), arrayOfByte);
      addHeaders(localHttpRequest);
      localDataOutputStream.close();
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
}
