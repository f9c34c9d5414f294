/*
 * Bundles an ExtendedRecord, an ItemList and a ReportBatch as nested messages in fields 1, 2 and 3
 * of a tagged wire stream. parseFrom reads tags until a field number of 0 or a failed tag read,
 * parsing each known field's bytes into the member returned by its getter, and skips unknown
 * numbers. writeTo serializes each non-null member into a buffer and writes it as bytes, in the
 * order 2, 3, 1.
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

public class ProfileBundle
  extends MessageBase
{
  protected ExtendedRecord basic;
  protected ItemList profile;
  private int presenceBits;
  protected ReportBatch settings;
  
  /**
   * Calling this on an absent profile stores a new ItemList, making hasProfile true so writeTo
   * sends field 2 even if nothing is added to it.
   */
  public ItemList getProfile()
  {
    if (this.profile == null) {
      this.profile = new ItemList();
    }
    return this.profile;
  }
  
  public boolean hasProfile()
  {
    return this.profile != null;
  }
  
  public ReportBatch getSettings()
  {
    if (this.settings == null) {
      this.settings = new ReportBatch();
    }
    return this.settings;
  }
  
  public boolean hasSettings()
  {
    return this.settings != null;
  }
  
  public ProfileBundle setBasic(ExtendedRecord value)
  {
    this.presenceBits |= 0x1;
    this.basic = value;
    return this;
  }
  
  /**
   * For example, getBasic().setRank(3) on a fresh bundle creates the record, and writeTo then
   * nests that record's field 1 value 3 inside bundle field 1.
   */
  public ExtendedRecord getBasic()
  {
    if (this.basic == null) {
      this.basic = new ExtendedRecord();
    }
    return this.basic;
  }
  
  public boolean hasBasic()
  {
    return this.basic != null;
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
      default: 
        reader.skipField(tag);
        break;
      case 0: 
        done = true;
        break;
      case 3: 
        this.settings = getSettings();
        this.settings.parseFrom(reader.readBytes());
        break;
      case 2: 
        this.profile = getProfile();
        this.profile.parseFrom(reader.readBytes());
        break;
      case 1: 
        // A repeated field 1 is parsed into the same ExtendedRecord, so fields absent from the
        // later entry keep their earlier values.
        this.basic = getBasic();
        this.basic.parseFrom(reader.readBytes());
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    if (hasProfile())
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.profile.writeTo(buffer);
      writer.writeBytes(2, buffer.toByteArray());
    }
    if (hasSettings())
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.settings.writeTo(buffer);
      writer.writeBytes(3, buffer.toByteArray());
    }
    if (hasBasic())
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.basic.writeTo(buffer);
      writer.writeBytes(1, buffer.toByteArray());
    }
  }
}
