/*
 * Reads a counted list of ShootDataInfo entries for message id 2559.
 */
package com.sylevo.lottery.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PassDataList
  implements Serializable
{
  public List items = new ArrayList();
  public byte returnCount;

  /**
   * Returns null for a null stream and an empty list for any other id.
   */
  public static PassDataList parsePassDataList(DataInputStream stream, short id)
  {
    PassDataList passDataList;
    if (stream == null)
    {
      passDataList = null;
    }
    else
    {
      passDataList = new PassDataList();
      try
      {
        LogUtil.debug("PassDataList", "ID:" + id);
        if (id == 2559)
        {
          LogUtil.debug("PassDataList", "systemTime:" + DataReader.readByteString(stream));
          passDataList.returnCount = stream.readByte();
          LogUtil.debug("PassDataList", "returnCount:" + passDataList.returnCount);
          // returnCount is a signed byte, so a negative count adds no items.
          int i = passDataList.returnCount;
          // parseShootDataInfo catches its own errors, so each pass adds an entry, even a partly
          // filled one.
          for (int j = 0; j < i; j++)
            passDataList.items.add(ShootDataInfo.parseShootDataInfo(stream));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return passDataList;
  }
}
