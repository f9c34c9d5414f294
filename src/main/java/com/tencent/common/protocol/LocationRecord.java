/*
 * Holds a location record with title, label, remark, accuracy, speed, heading, longitude,
 * latitude, a source code and a nested PageRange, and converts it to and from a tagged wire
 * stream. parseFrom reads tags until a field number of 0 or a failed tag read, using readFloat for
 * fields 3, 4 and 5, readDouble for 6 and 7, readInt32 for 9, UTF-8 strings for 1, 2 and 8, and a
 * nested PageRange for 10. writeTo emits the fields whose has methods report presence. Numbers are
 * present by bits in presenceBits, strings and the PageRange whenever non-null.
 */
package com.tencent.common.protocol;

import com.tencent.common.proto.message.PageRange;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocationRecord
  extends MessageBase
{
  protected float accuracy;
  protected String label;
  protected double latitude;
  protected double longitude;
  protected float heading;
  protected PageRange ownerInfo;
  /**
   * Presence bits: 0x4 accuracy, 0x8 heading, 0x10 speed, 0x20 latitude, 0x40 longitude, 0x100
   * source; a set value of 0.0 or 0 is still written.
   */
  private int presenceBits;
  protected String remark;
  protected int source;
  protected float speed;
  protected String title;
  
  public LocationRecord setTitle(String value)
  {
    this.title = value;
    return this;
  }
  
  /**
   * An absent title becomes a stored empty string, after which hasTitle is true and field 1 is
   * written empty.
   */
  public String getTitle()
  {
    if (this.title == null) {
      this.title = new String();
    }
    return this.title;
  }
  
  public boolean hasTitle()
  {
    return this.title != null;
  }
  
  public LocationRecord setOwnerInfo(PageRange value)
  {
    this.presenceBits |= 0x200;
    this.ownerInfo = value;
    return this;
  }
  
  /**
   * An absent owner becomes a stored empty PageRange, so hasOwnerInfo turns true and writeTo then
   * sends field 10.
   */
  public PageRange getOwnerInfo()
  {
    if (this.ownerInfo == null) {
      this.ownerInfo = new PageRange();
    }
    return this.ownerInfo;
  }
  
  public boolean hasOwnerInfo()
  {
    return this.ownerInfo != null;
  }
  
  public LocationRecord setAccuracy(float value)
  {
    this.presenceBits |= 0x4;
    this.accuracy = value;
    return this;
  }
  
  public boolean hasAccuracy()
  {
    return (this.presenceBits & 0x4) != 0;
  }
  
  public LocationRecord setLabel(String value)
  {
    this.label = value;
    return this;
  }
  
  public String getLabel()
  {
    if (this.label == null) {
      this.label = new String();
    }
    return this.label;
  }
  
  public boolean hasLabel()
  {
    return this.label != null;
  }
  
  public LocationRecord setSpeed(float value)
  {
    this.presenceBits |= 0x10;
    this.speed = value;
    return this;
  }
  
  public boolean hasSpeed()
  {
    return (this.presenceBits & 0x10) != 0;
  }
  
  public LocationRecord setSource(int value)
  {
    this.presenceBits |= 0x100;
    this.source = value;
    return this;
  }
  
  public int getSource()
  {
    return this.source;
  }
  
  public boolean hasSource()
  {
    return (this.presenceBits & 0x100) != 0;
  }
  
  /**
   * In this class only parseFrom assigns remark, from field 8.
   */
  public boolean hasRemark()
  {
    return this.remark != null;
  }
  
  public LocationRecord setLongitude(double value)
  {
    this.presenceBits |= 0x40;
    this.longitude = value;
    return this;
  }
  
  public double getLongitude()
  {
    return this.longitude;
  }
  
  public boolean hasLongitude()
  {
    return (this.presenceBits & 0x40) != 0;
  }
  
  public LocationRecord setLatitude(double value)
  {
    this.presenceBits |= 0x20;
    this.latitude = value;
    return this;
  }
  
  public double getLatitude()
  {
    return this.latitude;
  }
  
  public boolean hasLatitude()
  {
    return (this.presenceBits & 0x20) != 0;
  }
  
  public LocationRecord setHeading(float value)
  {
    this.presenceBits |= 0x8;
    this.heading = value;
    return this;
  }
  
  public boolean hasHeading()
  {
    return (this.presenceBits & 0x8) != 0;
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
      case 4: 
        setHeading(reader.readFloat());
        break;
      case 3: 
        setAccuracy(reader.readFloat());
        break;
      case 10: 
        // Reusing the existing PageRange means field 10 is parsed into it rather than into a fresh
        // object.
        this.ownerInfo = getOwnerInfo();
        this.ownerInfo.parseFrom(reader.readBytes());
        break;
      case 9: 
        setSource(reader.readInt32());
        break;
      case 2: 
        this.label = new String(reader.readBytes(), "UTF-8");
        break;
      case 8: 
        this.remark = new String(reader.readBytes(), "UTF-8");
        break;
      case 1: 
        // Strings are decoded as UTF-8, matching the getBytes("UTF-8") calls in writeTo.
        this.title = new String(reader.readBytes(), "UTF-8");
        break;
      case 7: 
        // Field 7 holds longitude and field 6 latitude, the reverse of their declaration order;
        // writeTo uses the same numbers.
        setLongitude(reader.readDouble());
        break;
      case 5: 
        setSpeed(reader.readFloat());
        break;
      case 6: 
        setLatitude(reader.readDouble());
      }
    }
  }
  
  @Override
  public void writeTo(OutputStream output)
    throws IOException
  {
    CodedOutputWriter writer = new CodedOutputWriter(output);
    // Fields leave in the order 1, 10, 3, 2, 5, 9, 8, 7, 6, 4; a reader keyed on field numbers, as
    // parseFrom is, does not depend on that order.
    if (hasTitle()) {
      writer.writeBytes(1, this.title.getBytes("UTF-8"));
    }
    if (hasOwnerInfo())
    {
      // The PageRange is written to its own buffer first, then emitted as the bytes of field 10.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.ownerInfo.writeTo(buffer);
      writer.writeBytes(10, buffer.toByteArray());
    }
    if (hasAccuracy()) {
      writer.writeFloat(3, this.accuracy);
    }
    if (hasLabel()) {
      writer.writeBytes(2, this.label.getBytes("UTF-8"));
    }
    if (hasSpeed()) {
      writer.writeFloat(5, this.speed);
    }
    if (hasSource()) {
      writer.writeInt32(9, this.source);
    }
    if (hasRemark()) {
      writer.writeBytes(8, this.remark.getBytes("UTF-8"));
    }
    if (hasLongitude()) {
      writer.writeDouble(7, this.longitude);
    }
    if (hasLatitude()) {
      writer.writeDouble(6, this.latitude);
    }
    if (hasHeading()) {
      writer.writeFloat(4, this.heading);
    }
  }
}
