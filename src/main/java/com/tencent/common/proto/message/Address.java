/*
 * Holds an address message on top of the UserInfo2 base and converts it to and from a tagged wire
 * stream through CodedInputReader and CodedOutputWriter. parseFrom loops over tags until it sees
 * field number 0 or a tag read fails, and fills fields by number; writeTo emits each field whose
 * has-check passes. Presence works two ways: the int and boolean fields keep it in bits of flags2
 * set by their setters, while string fields count as present when non-null. The lazy string
 * getters turn null into an empty string, so calling one makes that field present and later
 * written.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.UserInfo2;
import com.tencent.common.protocol.UserType;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Address
  extends UserInfo2
{
  protected boolean optimized;
  protected int priority;
  protected String label;
  protected String description;
  protected String formattedAddress;
  protected String region;
  protected int zoom;
  protected String street;
  protected String postcode;
  protected String city;
  protected String province;
  protected String country;
  protected String detail;
  /**
   * Presence bits read by the has-methods are 0x4 optimized, 0x200 priority and 0x4000 zoom; the
   * string setters also set bits here, but hasLabel, hasRegion and the other string checks test
   * for null instead.
   */
  private int flags2;
  
  public Address setOptimized(boolean value)
  {
    this.flags2 |= 0x4;
    this.optimized = value;
    return this;
  }
  
  public boolean getOptimized()
  {
    return this.optimized;
  }
  
  /**
   * True once setOptimized has run, even with false, so an explicit false is still written as
   * field 3; nothing in this class clears the bit.
   */
  public boolean hasOptimized()
  {
    return (this.flags2 & 0x4) != 0;
  }
  
  public Address setPriority(int value)
  {
    this.flags2 |= 0x200;
    this.priority = value;
    return this;
  }
  
  public boolean hasPriority()
  {
    return (this.flags2 & 0x200) != 0;
  }
  
  public Address setLabel(String value)
  {
    this.flags2 |= 0x800;
    this.label = value;
    return this;
  }
  
  /**
   * Tests the field, not the 0x800 bit, so setLabel(null) leaves the label absent and unwritten.
   */
  public boolean hasLabel()
  {
    return this.label != null;
  }
  
  public boolean hasDescription()
  {
    return this.description != null;
  }
  
  public boolean hasFormattedAddress()
  {
    return this.formattedAddress != null;
  }
  
  public Address setRegion(String value)
  {
    this.flags2 |= 0x1000;
    this.region = value;
    return this;
  }
  
  public boolean hasRegion()
  {
    return this.region != null;
  }
  
  public Address setZoom(int value)
  {
    this.flags2 |= 0x4000;
    this.zoom = value;
    return this;
  }
  
  public boolean hasZoom()
  {
    return (this.flags2 & 0x4000) != 0;
  }
  
  public Address setStreet(String value)
  {
    this.flags2 |= 0x20;
    this.street = value;
    return this;
  }
  
  /**
   * Replaces a null street with an empty string and keeps it, so afterwards hasStreet is true and
   * writeTo emits field 6 with zero bytes.
   */
  public String getStreet()
  {
    if (this.street == null) {
      this.street = new String();
    }
    return this.street;
  }
  
  public boolean hasStreet()
  {
    return this.street != null;
  }
  
  public boolean hasPostcode()
  {
    return this.postcode != null;
  }
  
  /**
   * Sets no flag bit; hasPostcode depends only on whether the stored value is non-null.
   */
  public Address setPostcode(String value)
  {
    this.postcode = value;
    return this;
  }
  
  public Address setCity(String value)
  {
    this.flags2 |= 0x40;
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
  
  public Address setProvince(String value)
  {
    this.flags2 |= 0x10;
    this.province = value;
    return this;
  }
  
  public String getProvince()
  {
    if (this.province == null) {
      this.province = new String();
    }
    return this.province;
  }
  
  public boolean hasProvince()
  {
    return this.province != null;
  }
  
  public String getCountry()
  {
    if (this.country == null) {
      this.country = new String();
    }
    return this.country;
  }
  
  public boolean hasCountry()
  {
    return this.country != null;
  }
  
  public Address setDetail(String value)
  {
    this.flags2 |= 0x400;
    this.detail = value;
    return this;
  }
  
  public String getDetail()
  {
    if (this.detail == null) {
      this.detail = new String();
    }
    return this.detail;
  }
  
  public boolean hasDetail()
  {
    return this.detail != null;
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
    // Fields may arrive in any order, and a repeated number overwrites the earlier value. An
    // IOException from readTag returns quietly and keeps what was parsed so far, while errors
    // while reading a field's value propagate to the caller.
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
      // A tag whose field number is 0 is taken as the end of input and stops the loop.
      case 0: 
        eof = true;
        break;
      case 1: 
        // Strings are decoded from raw bytes as UTF-8 and assigned directly, so they skip the
        // setters' flag bits; their presence comes only from being non-null.
        this.name = new String(reader.readBytes(), "UTF-8");
        break;
      case 3: 
        // Goes through the setter so the 0x4 bit is set and the value, even false, is written back
        // out.
        setOptimized(reader.readBool());
        break;
      case 2: 
        // The number is an index into UserType.values(); out-of-range input such as -1, or
        // values().length, is ignored and leaves userType unchanged.
        int ordinal = reader.readInt32();
        UserType[] userTypes = UserType.values();
        if (ordinal >= 0 && ordinal < userTypes.length) {
          this.userType = userTypes[ordinal];
        }
        break;
      case 4: 
        this.country = new String(reader.readBytes(), "UTF-8");
        break;
      case 5: 
        this.province = new String(reader.readBytes(), "UTF-8");
        break;
      case 6: 
        this.street = new String(reader.readBytes(), "UTF-8");
        break;
      case 7: 
        this.city = new String(reader.readBytes(), "UTF-8");
        break;
      case 8: 
        this.description = new String(reader.readBytes(), "UTF-8");
        break;
      case 9: 
        this.formattedAddress = new String(reader.readBytes(), "UTF-8");
        break;
      case 10: 
        // Uses the setter so bit 0x200 marks priority present; zoom at field 15 is handled the
        // same way with bit 0x4000.
        setPriority(reader.readInt32());
        break;
      case 11: 
        this.detail = new String(reader.readBytes(), "UTF-8");
        break;
      case 12: 
        this.label = new String(reader.readBytes(), "UTF-8");
        break;
      case 13: 
        this.region = new String(reader.readBytes(), "UTF-8");
        break;
      case 14: 
        this.postcode = new String(reader.readBytes(), "UTF-8");
        break;
      case 15: 
        setZoom(reader.readInt32());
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
    // Emits fields in the order of these checks, not by field number; parseFrom dispatches on each
    // tag, so it reads them back in any order.
    CodedOutputWriter writer = new CodedOutputWriter(stream);
    if (hasOptimized()) {
      writer.writeBool(3, this.optimized);
    }
    if (hasPriority()) {
      writer.writeInt32(10, this.priority);
    }
    if (hasLabel()) {
      writer.writeBytes(12, this.label.getBytes("UTF-8"));
    }
    if (hasDescription()) {
      writer.writeBytes(8, this.description.getBytes("UTF-8"));
    }
    if (hasFormattedAddress()) {
      writer.writeBytes(9, this.formattedAddress.getBytes("UTF-8"));
    }
    if (hasRegion()) {
      writer.writeBytes(13, this.region.getBytes("UTF-8"));
    }
    if (hasUserType()) {
      // Writes the enum ordinal, the inverse of the values() lookup in parseFrom, so the wire
      // number depends on UserType's declaration order.
      writer.writeInt32(2, this.userType.ordinal());
    }
    if (hasZoom()) {
      writer.writeInt32(15, this.zoom);
    }
    if (hasStreet()) {
      writer.writeBytes(6, this.street.getBytes("UTF-8"));
    }
    if (hasPostcode()) {
      writer.writeBytes(14, this.postcode.getBytes("UTF-8"));
    }
    if (hasCity()) {
      writer.writeBytes(7, this.city.getBytes("UTF-8"));
    }
    // name and its presence check come from the UserInfo2 base, as do userType and hasUserType
    // above.
    if (hasName()) {
      writer.writeBytes(1, this.name.getBytes("UTF-8"));
    }
    if (hasProvince()) {
      writer.writeBytes(5, this.province.getBytes("UTF-8"));
    }
    if (hasCountry()) {
      writer.writeBytes(4, this.country.getBytes("UTF-8"));
    }
    if (hasDetail()) {
      writer.writeBytes(11, this.detail.getBytes("UTF-8"));
    }
  }
}
