/*
 * Carries a query made of a name, a repeated list of tag strings, an enabled flag and a timestamp.
 * parseFrom reads tags until field number 0 or a failed tag read; writeTo writes each present
 * field. Timestamp and enabled keep presence in bits 0x8 and 0x4 of flags, set by their setters,
 * which parseFrom also calls; name presence means non-null and tags presence means a non-empty
 * list.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.MessageBase;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Query
  extends MessageBase
{
  protected long timestamp;
  protected ArrayList tags;
  protected String name;
  protected boolean enabled;
  /**
   * Only bits 0x8 and 0x4 are tested; setName sets 0x1, but hasName checks the field for null
   * instead.
   */
  private int flags;
  
  public Query setTimestamp(long value)
  {
    this.flags |= 0x8;
    this.timestamp = value;
    return this;
  }
  
  public long getTimestamp()
  {
    return this.timestamp;
  }
  
  public boolean hasTimestamp()
  {
    return (this.flags & 0x8) != 0;
  }
  
  public ArrayList getTags()
  {
    if (this.tags == null) {
      this.tags = new ArrayList();
    }
    return this.tags;
  }
  
  public Query clearTags()
  {
    this.tags = null;
    return this;
  }
  
  public boolean hasTags()
  {
    if (this.tags == null) {
      return false;
    }
    return !this.tags.isEmpty();
  }
  
  public Query setName(String value)
  {
    this.flags |= 0x1;
    this.name = value;
    return this;
  }
  
  /**
   * Stores an empty string when the name is null, which makes hasName true and causes writeTo to
   * emit an empty field 1.
   */
  public String getName()
  {
    if (this.name == null) {
      this.name = new String();
    }
    return this.name;
  }
  
  public boolean hasName()
  {
    return this.name != null;
  }
  
  public Query setEnabled(boolean value)
  {
    this.flags |= 0x4;
    this.enabled = value;
    return this;
  }
  
  public boolean getEnabled()
  {
    return this.enabled;
  }
  
  /**
   * An explicit false is still written because presence comes from the bit, not from the value.
   */
  public boolean hasEnabled()
  {
    return (this.flags & 0x4) != 0;
  }
  
  @Override
  public void parseFrom(byte[] data)
    throws IOException
  {
    parseFrom(new ByteArrayInputStream(data));
  }
  
  @Override
  public void parseFrom(InputStream stream)
    throws IOException
  {
    CodedInputReader reader = new CodedInputReader(stream);
    boolean eof = false;
    while (!eof)
    {
      int tag;
      try
      {
        tag = reader.readTag();
      }
      catch (IOException ex)
      {
        // a failed tag read ends parsing
        return;
      }
      switch (WireFormat.getFieldNumber(tag))
      {
      case 0: 
        eof = true;
        break;
      case 3: 
        setEnabled(reader.readBool());
        break;
      case 4: 
        setTimestamp(reader.readUInt64());
        break;
      case 1: 
        this.name = new String(reader.readBytes(), "UTF-8");
        break;
      case 2: 
        // Each field 2 occurrence appends one decoded string, so tags keep their arrival order: a
        // then b gives the list [a, b].
        String tagValue = new String(reader.readBytes(), "UTF-8");
        getTags().add(tagValue);
        break;
      default: 
        reader.skipField(tag);
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream stream)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(stream);
    if (hasTimestamp()) {
      writer.writeInt64(4, this.timestamp);
    }
    if (hasTags()) {
      // Writes one field 2 entry per list element, in list order; elements must be Strings because
      // of the cast.
      for (int i = 0; i < this.tags.size(); i++) {
        writer.writeBytes(2, ((String)this.tags.get(i)).getBytes("UTF-8"));
      }
    }
    if (hasName()) {
      writer.writeBytes(1, this.name.getBytes("UTF-8"));
    }
    if (hasEnabled()) {
      writer.writeBool(3, this.enabled);
    }
  }
}
