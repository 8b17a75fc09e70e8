/*
 * Holds client settings as a lazily created single instance; signKey is shared statically, while
 * the other public strings are per-instance defaults that callers may read or overwrite.
 */
package com.sylevo.lottery.model;

import com.sylevo.net.packet.PacketBuilder;

public final class AppConfig
{
  private static AppConfig instance;
  public static String signKey = "SIGN_KEY_PLACEHOLDER";
  public String accountId = "400111112222255555";
  /**
   * Encodes contactEmail with the platform default charset on each call.
   */
  public final byte[] getContactEmailBytes() {
    return this.contactEmail.getBytes();
  }
  public String cardPrefix = "6225";
  public String clientType = "android2";
  public String contactEmail = "client@mail.test";
  public String defaultEmail = PacketBuilder.key;
  public String extraInfo = "";
  public String screenSize = "320x480";
  public String versionCode = "020000";

  public static AppConfig getInstance()
  {
    if (instance == null)
      instance = new AppConfig();
    return instance;
  }
}
