/*
 * Holds a record of rank, account, nickname, city, level, a verified flag and two nested messages,
 * and converts it to and from a tagged wire stream. parseFrom loops over tags until a field number
 * of 0 or a failed tag read, decoding strings as UTF-8, reading fields 9 and 10 into SwitchState
 * and ExtraInfo instances, and skipping fields 4, 7 and unknown numbers. writeTo emits each member
 * its has method reports, nesting the two messages as bytes. Ints and the boolean are present by
 * presenceBits, while strings and nested messages count as present whenever non-null.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExtendedRecord
  extends MessageBase
{
  protected String account;
  protected String city;
  protected SwitchState detail;
  protected ExtraInfo extra;
  protected int level;
  /**
   * Bits 0x1 (rank), 0x20 (level) and 0x80 (verified) decide presence, so setVerified(false) still
   * makes writeTo send field 8 as false.
   */
  private int presenceBits;
  protected int rank;
  protected String nickname;
  protected boolean verified;
  
  public ExtendedRecord setNickname(String value)
  {
    this.nickname = value;
    return this;
  }
  
  /**
   * An absent nickname becomes a stored empty string, so hasNickname is true afterwards and field
   * 3 is written empty.
   */
  public String getNickname()
  {
    if (this.nickname == null) {
      this.nickname = new String();
    }
    return this.nickname;
  }
  
  public boolean hasNickname()
  {
    return this.nickname != null;
  }
  
  public ExtendedRecord setDetail(SwitchState value)
  {
    this.presenceBits |= 0x100;
    this.detail = value;
    return this;
  }
  
  public SwitchState getDetail()
  {
    if (this.detail == null) {
      this.detail = new SwitchState();
    }
    return this.detail;
  }
  
  public boolean hasDetail()
  {
    return this.detail != null;
  }
  
  public ExtendedRecord setLevel(int value)
  {
    this.presenceBits |= 0x20;
    this.level = value;
    return this;
  }
  
  public int getLevel()
  {
    return this.level;
  }
  
  public boolean hasLevel()
  {
    return (this.presenceBits & 0x20) != 0;
  }
  
  /**
   * There is no setter for extra; calling this on a fresh record stores an empty ExtraInfo, which
   * makes hasExtra true so writeTo then sends field 10.
   */
  public ExtraInfo getExtra()
  {
    if (this.extra == null) {
      this.extra = new ExtraInfo();
    }
    return this.extra;
  }
  
  public boolean hasExtra()
  {
    return this.extra != null;
  }
  
  public ExtendedRecord setCity(String value)
  {
    this.city = value;
    return this;
  }
  
  public String getCity()
  {
    if (this.city == null) {
      this.city = new String();
    }
    return this.city;
  }
  
  public boolean hasCity()
  {
    return this.city != null;
  }
  
  public ExtendedRecord setAccount(String value)
  {
    this.account = value;
    return this;
  }
  
  public String getAccount()
  {
    if (this.account == null) {
      this.account = new String();
    }
    return this.account;
  }
  
  public boolean hasAccount()
  {
    return this.account != null;
  }
  
  public ExtendedRecord setVerified(boolean value)
  {
    this.presenceBits |= 0x80;
    this.verified = value;
    return this;
  }
  
  public boolean isVerified()
  {
    return this.verified;
  }
  
  public boolean hasVerified()
  {
    return (this.presenceBits & 0x80) != 0;
  }
  
  public ExtendedRecord setRank(int value)
  {
    this.presenceBits |= 0x1;
    this.rank = value;
    return this;
  }
  
  public int getRank()
  {
    return this.rank;
  }
  
  public boolean hasRank()
  {
    return (this.presenceBits & 0x1) != 0;
  }
  
  @Override
  public void parseFrom(byte[] data)
    throws IOException
  {
    parseFrom(new ByteArrayInputStream(data));
  }
  
  @Override
  public void parseFrom(InputStream input)
    throws IOException
  {
    CodedInputReader reader = new CodedInputReader(input);
    boolean done = false;
    while (!done)
    {
      int tag;
      try
      {
        tag = reader.readTag();
      }
      catch (IOException e)
      {
        return;
      }
      switch (WireFormat.getFieldNumber(tag))
      {
      case 4: 
      case 7: 
      default: 
        reader.skipField(tag);
        break;
      case 0: 
        done = true;
        break;
      case 10: 
        // Reusing the current instance means a second field-10 entry is parsed into the same
        // object instead of replacing it.
        this.extra = getExtra();
        this.extra.parseFrom(reader.readBytes());
        break;
      case 1: 
        setRank(reader.readInt32());
        break;
      case 9: 
        // For example, if one field-9 entry carries code and a later one carries enabled, both end
        // up set on this single SwitchState, since its parseFrom touches only the fields it reads.
        this.detail = getDetail();
        this.detail.parseFrom(reader.readBytes());
        break;
      case 8: 
        setVerified(reader.readBool());
        break;
      case 6: 
        setLevel(reader.readInt32());
        break;
      case 5: 
        this.city = new String(reader.readBytes(), "UTF-8");
        break;
      case 3: 
        this.nickname = new String(reader.readBytes(), "UTF-8");
        break;
      case 2: 
        this.account = new String(reader.readBytes(), "UTF-8");
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    // Output order is 3, 9, 6, 10, 5, 2, 8, 1; a fresh record with nothing set writes no fields at
    // all.
    if (hasNickname()) {
      writer.writeBytes(3, this.nickname.getBytes("UTF-8"));
    }
    if (hasDetail())
    {
      // The nested message is serialized into a buffer first so it can be written as one bytes
      // field that parseFrom reads back with readBytes.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.detail.writeTo(buffer);
      writer.writeBytes(9, buffer.toByteArray());
    }
    if (hasLevel()) {
      writer.writeInt32(6, this.level);
    }
    if (hasExtra())
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.extra.writeTo(buffer);
      writer.writeBytes(10, buffer.toByteArray());
    }
    if (hasCity()) {
      writer.writeBytes(5, this.city.getBytes("UTF-8"));
    }
    if (hasAccount()) {
      writer.writeBytes(2, this.account.getBytes("UTF-8"));
    }
    if (hasVerified()) {
      writer.writeBool(8, this.verified);
    }
    if (hasRank()) {
      writer.writeInt32(1, this.rank);
    }
  }
}
