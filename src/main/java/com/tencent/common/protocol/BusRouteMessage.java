/*
 * Holds one route section and converts it to and from a tagged wire format. Setters record
 * presence in a bit mask, parseFrom reads fields by number from a CodedInputReader, and writeTo
 * emits each present field under the same numbers. Strings and nested objects count as present
 * when they are non-null, numbers only through their bit.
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
import java.util.ArrayList;

public class BusRouteMessage extends MessageBase {
  protected int routeType;
  protected String name;
  protected PageRange origin;
  protected String remark;
  protected String city;
  protected int priority;
  protected int count;
  protected ArrayList segments;
  protected int timeout;
  protected double latitude;
  protected double longitude;
  /**
   * Bits: 1 name, 2 city, 4 longitude, 8 latitude, 16 segments, 32 origin, 64 priority, 128 route
   * type, 256 timeout, 512 count.
   */
  private int presenceFlags;

  public BusRouteMessage setRouteType(int routeType)
  {
    // The bit marks the route type as set even when the value is 0, and hasRouteType then reports
    // it.
    this.presenceFlags |= 128;
    this.routeType = routeType;
    return this;
  }

  public int getRouteType()
  {
    return this.routeType;
  }

  public boolean hasRouteType()
  {
    return (this.presenceFlags & 0x80) != 0;
  }

  public BusRouteMessage setName(String name)
  {
    this.presenceFlags |= 1;
    this.name = name;
    return this;
  }

  public String getName()
  {
    // Creating the empty string makes hasName true, so calling getName before writeTo causes an
    // empty field 1 to be written. getRemark, getCity and getOrigin act the same way.
    if (this.name == null) {
      this.name = new String();
    }
    return this.name;
  }

  public boolean hasName()
  {
    return this.name != null;
  }

  public BusRouteMessage setOrigin(PageRange origin)
  {
    this.presenceFlags |= 32;
    this.origin = origin;
    return this;
  }

  public PageRange getOrigin()
  {
    if (this.origin == null) {
      this.origin = new PageRange();
    }
    return this.origin;
  }

  public boolean hasOrigin()
  {
    return this.origin != null;
  }

  public String getRemark()
  {
    if (this.remark == null) {
      this.remark = new String();
    }
    return this.remark;
  }

  public boolean hasRemark()
  {
    return this.remark != null;
  }

  public BusRouteMessage setCity(String city)
  {
    this.presenceFlags |= 2;
    this.city = city;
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

  public BusRouteMessage setPriority(int priority)
  {
    this.presenceFlags |= 64;
    this.priority = priority;
    return this;
  }

  public int getPriority()
  {
    return this.priority;
  }

  public boolean hasPriority()
  {
    return (this.presenceFlags & 0x40) != 0;
  }

  public BusRouteMessage setCount(int count)
  {
    this.presenceFlags |= 512;
    this.count = count;
    return this;
  }

  public int getCount()
  {
    return this.count;
  }

  public boolean hasCount()
  {
    return (this.presenceFlags & 0x200) != 0;
  }

  public BusRouteMessage setSegments(ArrayList segments)
  {
    this.presenceFlags |= 16;
    this.segments = segments;
    return this;
  }

  public ArrayList getSegments()
  {
    // The empty list does not count as present, because hasSegments also needs at least one
    // element.
    if (this.segments == null) {
      this.segments = new ArrayList();
    }
    return this.segments;
  }

  public BusRouteMessage clearSegments()
  {
    this.segments = null;
    return this;
  }

  public boolean hasSegments()
  {
    return (this.segments != null) && (!this.segments.isEmpty());
  }

  public BusRouteMessage setTimeout(int timeout)
  {
    this.presenceFlags |= 256;
    this.timeout = timeout;
    return this;
  }

  public int getTimeout()
  {
    return this.timeout;
  }

  public boolean hasTimeout()
  {
    return (this.presenceFlags & 0x100) != 0;
  }

  public BusRouteMessage setLatitude(double latitude)
  {
    this.presenceFlags |= 8;
    this.latitude = latitude;
    return this;
  }

  public double getLatitude()
  {
    return this.latitude;
  }

  public boolean hasLatitude()
  {
    return (this.presenceFlags & 0x8) != 0;
  }

  public BusRouteMessage setLongitude(double longitude)
  {
    this.presenceFlags |= 4;
    this.longitude = longitude;
    return this;
  }

  public double getLongitude()
  {
    return this.longitude;
  }

  public boolean hasLongitude()
  {
    return (this.presenceFlags & 0x4) != 0;
  }

  @Override
  public void parseFrom(InputStream stream)
    throws IOException
  {
    // Parsing adds to the current state instead of resetting it, so a second parse appends more
    // segments and overwrites single fields.
    CodedInputReader reader = new CodedInputReader(stream);
    int done = 0;
    while (done == 0) {
      int tag;
      try
      {
        // An error while reading a tag ends parsing quietly and keeps the fields read so far.
        tag = reader.readTag();
      }
      catch (IOException e)
      {
        return;
      }
      switch (WireFormat.getFieldNumber(tag))
      {
      // A tag whose field number is 0 ends the loop.
      case 0: 
        done = 1;
        break;
      case 1: 
        // Name, city and remark are decoded as UTF-8 and assigned directly, so their presence bits
        // stay unset. hasName and the like go by non-null instead.
        this.name = new String(reader.readBytes(), "UTF-8");
        break;
      case 2: 
        this.city = new String(reader.readBytes(), "UTF-8");
        break;
      case 3: 
        setLongitude(reader.readDouble());
        break;
      
      case 4: 
        setLatitude(reader.readDouble());
        break;
      case 5: 
        // Field 5 repeats: each occurrence is parsed on its own and appended.
        Segment segment = new Segment();
        segment.parseFrom(reader.readBytes());
        getSegments().add(segment);
        break;
      case 6: 
        // The payload is parsed into the existing origin, which is created first if needed.
        PageRange originRange = getOrigin();
        originRange.parseFrom(reader.readBytes());
        break;
      case 7: 
        setPriority(reader.readInt32());
        break;
      case 8: 
        setRouteType(reader.readInt32());
        break;
      case 9: 
        setTimeout(reader.readInt32());
        break;
      case 10: 
        setCount(reader.readInt32());
        break;
      case 11: 
        this.remark = new String(reader.readBytes(), "UTF-8");
        break;
      default: 
        // Unknown field numbers are skipped, so extra fields do not stop parsing.
        reader.skipField(tag);
      }
    }
  }
  
  @Override
  public void parseFrom(byte[] data)
    throws IOException
  {
    parseFrom(new ByteArrayInputStream(data));
  }
  
  @Override
  public void writeTo(OutputStream stream)
    throws IOException
  {
    // Fields are written in an order unlike their numbers; parseFrom accepts them in any order.
    CodedOutputWriter writer = new CodedOutputWriter(stream);
    int i;
    if (hasRouteType()) {
      writer.writeInt32(8, this.routeType);
    }
    if (hasName()) {
      writer.writeBytes(1, this.name.getBytes("UTF-8"));
    }
    if (hasOrigin())
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      // Nested messages are serialized into a buffer first and then written as a bytes field.
      this.origin.writeTo(buffer);
      writer.writeBytes(6, buffer.toByteArray());
    }
    if (hasRemark()) {
      writer.writeBytes(11, this.remark.getBytes("UTF-8"));
    }
    if (hasCity()) {
      writer.writeBytes(2, this.city.getBytes("UTF-8"));
    }
    if (hasPriority()) {
      writer.writeInt32(7, this.priority);
    }
    if (hasCount()) {
      writer.writeInt32(10, this.count);
    }
    if (hasSegments()) {
      for (i = 0; i < this.segments.size(); i++)
      {
        // Every element is cast to Segment, so the list must hold only Segment objects.
        Segment segment = (Segment)this.segments.get(i);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        segment.writeTo(buffer);
        writer.writeBytes(5, buffer.toByteArray());
      }
    }
    if (hasTimeout()) {
      writer.writeInt32(9, this.timeout);
    }
    if (hasLatitude()) {
      // Latitude is field 4 and longitude field 3, matching parseFrom.
      writer.writeDouble(4, this.latitude);
    }
    if (hasLongitude()) {
      writer.writeDouble(3, this.longitude);
    }
  }
}
