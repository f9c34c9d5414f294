/*
 * Carries a repeated list of Detail messages under field 2. parseFrom decodes each field 2 payload
 * into a new Detail and appends it; writeTo serializes each Detail into its own buffer and writes
 * those bytes as one field 2 entry. The list is created lazily by getItems, and a null or empty
 * list counts as absent.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.MessageBase;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Itinerary
  extends MessageBase
{
  /**
   * Raw list; writeTo casts every element to Detail, so anything else added through getItems fails
   * with ClassCastException at write time.
   */
  protected ArrayList items;
  
  public ArrayList getItems()
  {
    if (this.items == null) {
      this.items = new ArrayList();
    }
    return this.items;
  }
  
  /**
   * Drops the list reference; the next getItems call starts a fresh empty list.
   */
  public Itinerary clearItems()
  {
    this.items = null;
    return this;
  }
  
  public boolean hasItems()
  {
    if (this.items == null) {
      return false;
    }
    return !this.items.isEmpty();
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
      // Appends rather than replaces, so calling parseFrom twice, or on an instance that already
      // has items, accumulates entries; two field 2 entries on a fresh object give a two-item
      // list.
      case 2: 
        Detail item = new Detail();
        item.parseFrom(reader.readBytes());
        getItems().add(item);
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
    if (hasItems()) {
      for (int i = 0; i < this.items.size(); i++)
      {
        Detail item = (Detail)this.items.get(i);
        // Each item is serialized into its own buffer first so its complete bytes are known before
        // writeBytes is called.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        item.writeTo(buffer);
        writer.writeBytes(2, buffer.toByteArray());
      }
    }
  }
}
