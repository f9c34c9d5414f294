/*
 * Encodes and decodes two optional boolean flags as a wire-format message. Each setter records
 * presence in presenceBits, writeTo emits only the fields whose bit is set, and parseFrom routes
 * each field through those setters. As a result, every field that was parsed is also written back.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Field 10 of ExtendedRecord: how an available update is announced. notify (1) asks for a
 * status-bar notification, remind (2) for the update dialog again. Both track presence by bit.
 */
public class ExtraInfo
  extends MessageBase
{
  protected boolean notify;
  /**
   * Bit 0x1 marks notify as set and 0x2 marks remind; writeTo leaves out a field whose bit is
   * clear, even when its value is false.
   */
  private int presenceBits;
  protected boolean remind;
  
  public ExtraInfo setNotify(boolean value)
  {
    this.presenceBits |= 0x1;
    this.notify = value;
    return this;
  }
  
  public boolean isNotify()
  {
    return this.notify;
  }
  
  public ExtraInfo setRemind(boolean value)
  {
    this.presenceBits |= 0x2;
    this.remind = value;
    return this;
  }
  
  public boolean isRemind()
  {
    return this.remind;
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
        // An IOException from readTag ends parsing quietly, keeping the fields read so far.
        tag = reader.readTag();
      }
      catch (IOException e)
      {
        return;
      }
      switch (WireFormat.getFieldNumber(tag))
      {
      // Unknown field numbers are skipped, so extra fields in the input do not stop parsing.
      default: 
        reader.skipField(tag);
        break;
      // Field number 0 ends the loop.
      case 0: 
        done = true;
        break;
      case 1: 
        setNotify(reader.readBool());
        break;
      case 2: 
        setRemind(reader.readBool());
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    if ((this.presenceBits & 0x1) != 0) {
      writer.writeBool(1, this.notify);
    }
    if ((this.presenceBits & 0x2) != 0) {
      writer.writeBool(2, this.remind);
    }
  }
}
