/*
 * Holds a name and a UserType and converts them to and from a tagged wire stream, the name as
 * UTF-8 bytes in field 1 and the type as its enum ordinal in field 2. Presence for both is judged
 * by whether the field is non-null.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UserInfo2
  extends MessageBase
{
  private int flags;
  protected String name;
  protected UserType userType;
  
  public UserInfo2 setName(String value)
  {
    this.flags |= 0x1;
    this.name = value;
    return this;
  }
  
  public boolean hasName()
  {
    return this.name != null;
  }
  
  public UserInfo2 setUserType(UserType value)
  {
    this.flags |= 0x2;
    this.userType = value;
    return this;
  }
  
  /**
   * An absent type becomes UNKNOWN_USER_TYPE, the constant at index 0, and is stored, so
   * hasUserType turns true and writeTo then sends field 2 with value 0.
   */
  public UserType getUserType()
  {
    if (this.userType == null) {
      this.userType = UserType.values()[0];
    }
    return this.userType;
  }
  
  public boolean hasUserType()
  {
    return this.userType != null;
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
        // A failed tag read ends parsing with the fields read so far kept.
        return;
      }
      switch (WireFormat.getFieldNumber(tag))
      {
      default: 
        reader.skipField(tag);
        break;
      case 0: 
        done = true;
        break;
      case 1: 
        this.name = new String(reader.readBytes(), "UTF-8");
        break;
      case 2: 
        // The wire value is the enum ordinal. A value outside the known constants is ignored.
        int ordinal = reader.readInt32();
        if (ordinal >= 0 && ordinal < UserType.values().length) {
          this.userType = UserType.values()[ordinal];
        }
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    if (hasName()) {
      writer.writeBytes(1, this.name.getBytes("UTF-8"));
    }
    if (hasUserType()) {
      // For example, WX has ordinal 2, so field 2 carries 2 and parseFrom maps 2 back to WX;
      // reordering UserType's constants changes these numbers.
      writer.writeInt32(2, this.userType.ordinal());
    }
  }
}
