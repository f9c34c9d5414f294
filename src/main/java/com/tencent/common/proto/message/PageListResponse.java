/*
 * Holds a page-list reply with count, title, url, summary and icon on top of the type and steps it
 * inherits from Route2, and converts it to and from a tagged wire stream. parseFrom reads tags
 * until a field number of 0 or a failed tag read, routing field numbers 1, 2 and 5 to 9 to their
 * members and skipping 3, 4, 10 and any other number. writeTo emits only the fields their has
 * methods report present, nesting each step's PageRange as its own bytes. The int count is present
 * by a bit in presenceBits, while the four strings count as present whenever non-null.
 */
package com.tencent.common.proto.message;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PageListResponse
  extends Route2
{
  protected int count;
  protected String icon;
  /**
   * Bit flags set by the setters; hasCount reads 0x100, so setCount(0) still marks count present
   * and writeTo sends field 9 with value 0.
   */
  private int presenceBits;
  protected String summary;
  protected String title;
  protected String url;
  
  public PageListResponse setCount(int value)
  {
    this.presenceBits |= 0x100;
    this.count = value;
    return this;
  }
  
  public int getCount()
  {
    return this.count;
  }
  
  public boolean hasCount()
  {
    return (this.presenceBits & 0x100) != 0;
  }
  
  public PageListResponse setTitle(String value)
  {
    this.presenceBits |= 0x80;
    this.title = value;
    return this;
  }
  
  public boolean hasTitle()
  {
    return this.title != null;
  }
  
  public PageListResponse setUrl(String value)
  {
    this.presenceBits |= 0x20;
    this.url = value;
    return this;
  }
  
  public boolean hasUrl()
  {
    return this.url != null;
  }
  
  public PageListResponse setSummary(String value)
  {
    this.presenceBits |= 0x10;
    this.summary = value;
    return this;
  }
  
  /**
   * An absent summary is replaced by a stored empty string, so hasSummary turns true and writeTo
   * will then emit an empty field 5.
   */
  public String getSummary()
  {
    if (this.summary == null) {
      this.summary = new String();
    }
    return this.summary;
  }
  
  public boolean hasSummary()
  {
    return this.summary != null;
  }
  
  public PageListResponse setIcon(String value)
  {
    this.presenceBits |= 0x40;
    this.icon = value;
    return this;
  }
  
  public boolean hasIcon()
  {
    return this.icon != null;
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
        // A failed tag read ends parsing quietly, keeping whatever fields were already set.
        return;
      }
      switch (WireFormat.getFieldNumber(tag))
      {
      case 3: 
      case 4: 
      case 10: 
      default: 
        reader.skipField(tag);
        break;
      case 0: 
        done = true;
        break;
      case 1: 
        setType(reader.readInt32());
        break;
      case 5: 
        this.summary = new String(reader.readBytes(), "UTF-8");
        break;
      case 2: 
        PageRange range = new PageRange();
        range.parseFrom(reader.readBytes());
        // Each field-2 entry appends a new PageRange, so repeated steps accumulate in arrival
        // order.
        getSteps().add(range);
        break;
      case 9: 
        setCount(reader.readInt32());
        break;
      case 8: 
        this.title = new String(reader.readBytes(), "UTF-8");
        break;
      case 7: 
        this.icon = new String(reader.readBytes(), "UTF-8");
        break;
      case 6: 
        this.url = new String(reader.readBytes(), "UTF-8");
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    // Fields go out in the order 1, 9, 8, 2, 6, 5, 7; parseFrom dispatches by field number, so it
    // reads them in any order.
    if (hasType()) {
      writer.writeInt32(1, this.type);
    }
    if (hasCount()) {
      writer.writeInt32(9, this.count);
    }
    if (hasTitle()) {
      writer.writeBytes(8, this.title.getBytes("UTF-8"));
    }
    if (hasSteps())
    {
      int i = 0;
      while (i < this.steps.size())
      {
        PageRange range = (PageRange)this.steps.get(i);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        range.writeTo(buffer);
        writer.writeBytes(2, buffer.toByteArray());
        i += 1;
      }
    }
    if (hasUrl()) {
      writer.writeBytes(6, this.url.getBytes("UTF-8"));
    }
    if (hasSummary()) {
      writer.writeBytes(5, this.summary.getBytes("UTF-8"));
    }
    if (hasIcon()) {
      writer.writeBytes(7, this.icon.getBytes("UTF-8"));
    }
  }
}
