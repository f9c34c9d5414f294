/*
 * Extends the Document message with route fields numbered 129 to 151, and its parseFrom and
 * writeTo handle both these and the inherited fields numbered 1 to 22. parseFrom reads tags until
 * field number 0 or a failed tag read and routes inherited numbers to the base class's fields,
 * setters and lists. writeTo emits every present field in one fixed order that mixes own and
 * inherited numbers. The class's own numeric and boolean fields record presence in bits of flags
 * set by their setters, strings and routeDetail count as present when non-null, and segments when
 * non-empty.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class RoutePlan
  extends Document
{
  /**
   * Bits tested by has-methods are 0x1 complete, 0x2 version, 0x800 ratio2, 0x1000 index, 0x2000
   * transport, 0x4000 status, 0x8000 count, 0x200000 distance and 0x400000 duration2. Setters for
   * routeId, summary, segments, routeDetail, token and note also set bits, but their has-methods
   * test the field itself.
   */
  private int flags;
  protected String routeId;
  protected long distance;
  protected ArrayList segments;
  protected String summary;
  protected int count;
  protected long duration2;
  protected double ratio2;
  protected int status;
  protected int version;
  protected boolean complete;
  protected int transport;
  /**
   * Nested Margins message carried under field 137; getRouteDetail creates it lazily.
   */
  protected Margins routeDetail;
  protected String token;
  protected int index;
  protected String note;
  
  public RoutePlan setRouteId(String value)
  {
    this.flags |= 0x8;
    this.routeId = value;
    return this;
  }
  
  public String getRouteId()
  {
    if (this.routeId == null) {
      this.routeId = new String();
    }
    return this.routeId;
  }
  
  public boolean hasRouteId()
  {
    return this.routeId != null;
  }
  
  public RoutePlan setDistance(long value)
  {
    this.flags |= 0x200000;
    this.distance = value;
    return this;
  }
  
  public long getDistance()
  {
    return this.distance;
  }
  
  public boolean hasDistance()
  {
    return (this.flags & 0x200000) != 0;
  }
  
  /**
   * Stores the caller's list itself, so later edits by the caller change what writeTo emits;
   * hasSegments looks only at whether the list has elements.
   */
  public RoutePlan setSegments(ArrayList value)
  {
    this.flags |= 0x80;
    this.segments = value;
    return this;
  }
  
  public ArrayList getSegments()
  {
    if (this.segments == null) {
      this.segments = new ArrayList();
    }
    return this.segments;
  }
  
  public boolean hasSegments()
  {
    if (this.segments == null) {
      return false;
    }
    return !this.segments.isEmpty();
  }
  
  public RoutePlan setSummary(String value)
  {
    this.flags |= 0x10;
    this.summary = value;
    return this;
  }
  
  /**
   * Like the other lazy string getters here, storing an empty string makes hasSummary true, so
   * field 133 is then written with zero bytes.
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
  
  public RoutePlan setCount(int value)
  {
    this.flags |= 0x8000;
    this.count = value;
    return this;
  }
  
  public int getCount()
  {
    return this.count;
  }
  
  public boolean hasCount()
  {
    return (this.flags & 0x8000) != 0;
  }
  
  public RoutePlan setDuration2(long value)
  {
    this.flags |= 0x400000;
    this.duration2 = value;
    return this;
  }
  
  public long getDuration2()
  {
    return this.duration2;
  }
  
  public boolean hasDuration2()
  {
    return (this.flags & 0x400000) != 0;
  }
  
  public RoutePlan setRatio2(double value)
  {
    this.flags |= 0x800;
    this.ratio2 = value;
    return this;
  }
  
  public double getRatio2()
  {
    return this.ratio2;
  }
  
  public boolean hasRatio2()
  {
    return (this.flags & 0x800) != 0;
  }
  
  public RoutePlan setStatus(int value)
  {
    this.flags |= 0x4000;
    this.status = value;
    return this;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public boolean hasStatus()
  {
    return (this.flags & 0x4000) != 0;
  }
  
  public RoutePlan setVersion(int value)
  {
    this.flags |= 0x2;
    this.version = value;
    return this;
  }
  
  public boolean hasVersion()
  {
    return (this.flags & 0x2) != 0;
  }
  
  /**
   * Presence sits in bit 0x1, so an explicit false is still written as field 129.
   */
  public RoutePlan setComplete(boolean value)
  {
    this.flags |= 0x1;
    this.complete = value;
    return this;
  }
  
  public boolean hasComplete()
  {
    return (this.flags & 0x1) != 0;
  }
  
  public RoutePlan setTransport(int value)
  {
    this.flags |= 0x2000;
    this.transport = value;
    return this;
  }
  
  public int getTransport()
  {
    return this.transport;
  }
  
  public boolean hasTransport()
  {
    return (this.flags & 0x2000) != 0;
  }
  
  /**
   * Keeps the given instance itself; passing null leaves hasRouteDetail false even though bit
   * 0x100 is set.
   */
  public RoutePlan setRouteDetail(Margins value)
  {
    this.flags |= 0x100;
    this.routeDetail = value;
    return this;
  }
  
  /**
   * Creating the Margins here makes hasRouteDetail true, so even a read-only call leads writeTo to
   * emit field 137 with whatever an empty Margins serializes to.
   */
  public Margins getRouteDetail()
  {
    if (this.routeDetail == null) {
      this.routeDetail = new Margins();
    }
    return this.routeDetail;
  }
  
  public boolean hasRouteDetail()
  {
    return this.routeDetail != null;
  }
  
  public RoutePlan setToken(String value)
  {
    this.flags |= 0x200;
    this.token = value;
    return this;
  }
  
  public String getToken()
  {
    if (this.token == null) {
      this.token = new String();
    }
    return this.token;
  }
  
  public boolean hasToken()
  {
    return this.token != null;
  }
  
  public RoutePlan setIndex(int value)
  {
    this.flags |= 0x1000;
    this.index = value;
    return this;
  }
  
  public int getIndex()
  {
    return this.index;
  }
  
  public boolean hasIndex()
  {
    return (this.flags & 0x1000) != 0;
  }
  
  public RoutePlan setNote(String value)
  {
    this.flags |= 0x400;
    this.note = value;
    return this;
  }
  
  public String getNote()
  {
    if (this.note == null) {
      this.note = new String();
    }
    return this.note;
  }
  
  public boolean hasNote()
  {
    return this.note != null;
  }
  
  @Override
  public void parseFrom(byte[] data)
    throws IOException
  {
    // Wraps the array in a stream so all decoding lives in the stream overload.
    parseFrom(new ByteArrayInputStream(data));
  }
  
  @Override
  public void parseFrom(InputStream stream)
    throws IOException
  {
    // Fields may arrive in any order; a repeated scalar or string number overwrites the earlier
    // value, while list numbers append. An IOException from readTag returns quietly with what was
    // parsed so far; errors while reading a value propagate.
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
      // Numbers 1 to 22 belong to the Document base and fill its fields, setters and lists;
      // numbers from 129 up fill this class's own fields.
      case 18: 
        setEnabled(reader.readBool());
        break;
      case 21: 
        this.signature = new String(reader.readBytes(), "UTF-8");
        break;
      case 7: 
        this.url = new String(reader.readBytes(), "UTF-8");
        break;
      case 11: 
        // Field 11 is read as a float and field 140 as a double; numeric and boolean fields go
        // through setters so their presence is recorded, while strings are assigned directly and
        // count as present by being non-null.
        setRatio(reader.readFloat());
        break;
      case 140: 
        setRatio2(reader.readDouble());
        break;
      case 141: 
        setIndex(reader.readInt32());
        break;
      case 142: 
        setTransport(reader.readInt32());
        break;
      case 144: 
        setCount(reader.readInt32());
        break;
      case 8: 
        this.mimeType = new String(reader.readBytes(), "UTF-8");
        break;
      case 9: 
        this.label = new String(reader.readBytes(), "UTF-8");
        break;
      case 10: 
        this.title = new String(reader.readBytes(), "UTF-8");
        break;
      case 151: 
        // Fields 150 and 151 go through setDistance and setDuration2, setting bits 0x200000 and
        // 0x400000.
        setDuration2(reader.readUInt64());
        break;
      case 129: 
        setComplete(reader.readBool());
        break;
      case 130: 
        setVersion(reader.readInt32());
        break;
      case 12: 
        setScale(reader.readFloat());
        break;
      case 20: 
        setLevel(reader.readInt32());
        break;
      case 143: 
        setStatus(reader.readInt32());
        break;
      case 132: 
        this.routeId = new String(reader.readBytes(), "UTF-8");
        break;
      case 133: 
        this.summary = new String(reader.readBytes(), "UTF-8");
        break;
      case 3: 
        this.author = new String(reader.readBytes(), "UTF-8");
        break;
      case 150: 
        setDistance(reader.readUInt64());
        break;
      case 136: 
        // Appends, so each field 136 occurrence adds one PageRange, and repeated parseFrom calls
        // grow the same list.
        PageRange segment = new PageRange();
        segment.parseFrom(reader.readBytes());
        getSegments().add(segment);
        break;
      case 139: 
        this.note = new String(reader.readBytes(), "UTF-8");
        break;
      case 13: 
        setOrder(reader.readInt32());
        break;
      case 15: 
        // Each field 15 occurrence appends one double to the base class's values list; writeTo
        // later emits one field 15 per element.
        double value = reader.readDouble();
        getValues().add(Double.valueOf(value));
        break;
      case 19: 
        setPriority(reader.readInt32());
        break;
      case 138: 
        this.token = new String(reader.readBytes(), "UTF-8");
        break;
      case 22: 
        setDuration(reader.readInt32());
        break;
      case 6: 
        setActive(reader.readBool());
        break;
      case 137: 
        // Parses into the existing routeDetail when one is already present rather than a fresh
        // Margins, creating one only when the field is null.
        this.routeDetail = getRouteDetail();
        this.routeDetail.parseFrom(reader.readBytes());
        break;
      case 17: 
        // Entries and sections, fields 17 and 16, are appended to base-class lists just like
        // segments.
        LocationRecord entry = new LocationRecord();
        entry.parseFrom(reader.readBytes());
        getEntries().add(entry);
        break;
      case 1: 
        this.name = new String(reader.readBytes(), "UTF-8");
        break;
      case 14: 
        setRevision(reader.readInt32());
        break;
      case 16: 
        BusRouteMessage section = new BusRouteMessage();
        section.parseFrom(reader.readBytes());
        getSections().add(section);
        break;
      case 2: 
        this.type = new String(reader.readBytes(), "UTF-8");
        break;
      case 5: 
        this.key = new String(reader.readBytes(), "UTF-8");
        break;
      case 4: 
        this.comment = new String(reader.readBytes(), "UTF-8");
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
    // Fields come out in this fixed order, not by number: field 1 name first and field 11 ratio
    // last. parseFrom dispatches on each tag, so it reads them back in any order.
    CodedOutputWriter writer = new CodedOutputWriter(stream);
    if (hasName()) {
      writer.writeBytes(1, this.name.getBytes("UTF-8"));
    }
    if (hasKey()) {
      writer.writeBytes(5, this.key.getBytes("UTF-8"));
    }
    if (hasSections()) {
      // Each nested message is serialized into its own buffer and written as one length-delimited
      // entry, one entry per list element; the same pattern serves sections at 16, segments at 136
      // and entries at 17.
      for (int i = 0; i < this.sections.size(); i++)
      {
        BusRouteMessage section = (BusRouteMessage)this.sections.get(i);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        section.writeTo(buffer);
        writer.writeBytes(16, buffer.toByteArray());
      }
    }
    if (hasSegments()) {
      for (int i = 0; i < this.segments.size(); i++)
      {
        PageRange segment = (PageRange)this.segments.get(i);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        segment.writeTo(buffer);
        writer.writeBytes(136, buffer.toByteArray());
      }
    }
    if (hasSummary()) {
      writer.writeBytes(133, this.summary.getBytes("UTF-8"));
    }
    if (hasMimeType()) {
      writer.writeBytes(8, this.mimeType.getBytes("UTF-8"));
    }
    if (hasUrl()) {
      writer.writeBytes(7, this.url.getBytes("UTF-8"));
    }
    if (hasSignature()) {
      writer.writeBytes(21, this.signature.getBytes("UTF-8"));
    }
    if (hasDuration2()) {
      writer.writeInt64(151, this.duration2);
    }
    if (hasComment()) {
      writer.writeBytes(4, this.comment.getBytes("UTF-8"));
    }
    if (hasEntries()) {
      for (int i = 0; i < this.entries.size(); i++)
      {
        LocationRecord entry = (LocationRecord)this.entries.get(i);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        entry.writeTo(buffer);
        writer.writeBytes(17, buffer.toByteArray());
      }
    }
    if (hasTitle()) {
      writer.writeBytes(10, this.title.getBytes("UTF-8"));
    }
    if (hasEnabled()) {
      writer.writeBool(18, this.enabled);
    }
    if (hasPriority()) {
      writer.writeInt32(19, this.priority);
    }
    if (hasLabel()) {
      writer.writeBytes(9, this.label.getBytes("UTF-8"));
    }
    if (hasStatus()) {
      writer.writeInt32(143, this.status);
    }
    if (hasVersion()) {
      writer.writeInt32(130, this.version);
    }
    if (hasAuthor()) {
      writer.writeBytes(3, this.author.getBytes("UTF-8"));
    }
    // The cast requires each values element to be a Double; each one is written as its own field
    // 15.
    if (hasValues()) {
      for (int i = 0; i < this.values.size(); i++) {
        writer.writeDouble(15, ((Double)this.values.get(i)).doubleValue());
      }
    }
    if (hasDuration()) {
      writer.writeInt32(22, this.duration);
    }
    if (hasNote()) {
      writer.writeBytes(139, this.note.getBytes("UTF-8"));
    }
    if (hasRouteId()) {
      writer.writeBytes(132, this.routeId.getBytes("UTF-8"));
    }
    if (hasType()) {
      writer.writeBytes(2, this.type.getBytes("UTF-8"));
    }
    if (hasDistance()) {
      writer.writeInt64(150, this.distance);
    }
    if (hasActive()) {
      writer.writeBool(6, this.active);
    }
    if (hasCount()) {
      writer.writeInt32(144, this.count);
    }
    if (hasRatio2()) {
      writer.writeDouble(140, this.ratio2);
    }
    if (hasOrder()) {
      writer.writeInt32(13, this.order);
    }
    if (hasLevel()) {
      writer.writeInt32(20, this.level);
    }
    if (hasScale()) {
      writer.writeFloat(12, this.scale);
    }
    if (hasRevision()) {
      writer.writeInt32(14, this.revision);
    }
    if (hasTransport()) {
      writer.writeInt32(142, this.transport);
    }
    if (hasComplete()) {
      writer.writeBool(129, this.complete);
    }
    if (hasIndex()) {
      writer.writeInt32(141, this.index);
    }
    if (hasToken()) {
      writer.writeBytes(138, this.token.getBytes("UTF-8"));
    }
    // routeDetail is written as a nested message under field 137, buffered first like the list
    // elements.
    if (hasRouteDetail())
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      this.routeDetail.writeTo(buffer);
      writer.writeBytes(137, buffer.toByteArray());
    }
    // The inherited float ratio at field 11 is the last field written.
    if (hasRatio()) {
      writer.writeFloat(11, this.ratio);
    }
  }
}
