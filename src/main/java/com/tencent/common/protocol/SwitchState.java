/*
 * Holds three optional values, an int code and the enabled and visible flags, and converts them to
 * and from a tagged wire stream without extending MessageBase. Each setter sets a presenceBits bit
 * that its has method tests, and writeTo emits only those fields, so a value of false or 0 is
 * still sent once set. parseFrom reads tags until a field number of 0 or a failed tag read and
 * skips unknown numbers.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SwitchState
{
  protected int code;
  protected boolean enabled;
  /**
   * Bits: 0x1 visible, 0x2 enabled, 0x4 code; they are never cleared, so a field stays present
   * once set.
   */
  private int presenceBits;
  protected boolean visible;
  
  public SwitchState setCode(int value)
  {
    this.presenceBits |= 0x4;
    this.code = value;
    return this;
  }
  
  public int getCode()
  {
    return this.code;
  }
  
  public boolean hasCode()
  {
    return (this.presenceBits & 0x4) != 0;
  }
  
  public SwitchState setEnabled(boolean value)
  {
    this.presenceBits |= 0x2;
    this.enabled = value;
    return this;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  public boolean hasEnabled()
  {
    return (this.presenceBits & 0x2) != 0;
  }
  
  public SwitchState setVisible(boolean value)
  {
    this.presenceBits |= 0x1;
    this.visible = value;
    return this;
  }
  
  public boolean isVisible()
  {
    return this.visible;
  }
  
  public boolean hasVisible()
  {
    return (this.presenceBits & 0x1) != 0;
  }
  
  public void parseFrom(byte[] data)
    throws IOException
  {
    parseFrom(new ByteArrayInputStream(data));
  }
  
  public void parseFrom(InputStream input)
    throws IOException
  {
    // Parsing into an existing instance updates only the fields read, so a stream holding just
    // field 2 leaves code and visible as they were.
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
      default: 
        reader.skipField(tag);
        break;
      case 0: 
        done = true;
        break;
      case 3: 
        setCode(reader.readInt32());
        break;
      case 2: 
        setEnabled(reader.readBool());
        break;
      case 1: 
        setVisible(reader.readBool());
      }
    }
  }
  
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    if (hasCode()) {
      writer.writeInt32(3, this.code);
    }
    if (hasEnabled()) {
      writer.writeBool(2, this.enabled);
    }
    if (hasVisible()) {
      writer.writeBool(1, this.visible);
    }
  }
}
