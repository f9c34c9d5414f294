/*
 * Carries an integer type and a repeated list of PageRange steps. parseFrom reads field 1 through
 * setType, so its 0x1 presence bit gets set, and decodes each field 2 payload into a new PageRange
 * appended to steps. writeTo does the reverse, buffering each step to bytes before writing it.
 * Steps count as present only when the list is non-empty.
 */
package com.tencent.common.proto.message;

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

public class Route2
  extends MessageBase
{
  private int flags;
  protected int type;
  protected ArrayList steps;
  
  public Route2 setType(int value)
  {
    this.flags |= 0x1;
    this.type = value;
    return this;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public boolean hasType()
  {
    return (this.flags & 0x1) != 0;
  }
  
  /**
   * Keeps the caller's list object itself, so later edits by the caller change what is written;
   * bit 0x2 is set, but hasSteps looks only at the list contents.
   */
  public Route2 setSteps(ArrayList value)
  {
    this.flags |= 0x2;
    this.steps = value;
    return this;
  }
  
  public ArrayList getSteps()
  {
    if (this.steps == null) {
      this.steps = new ArrayList();
    }
    return this.steps;
  }
  
  public boolean hasSteps()
  {
    if (this.steps == null) {
      return false;
    }
    return !this.steps.isEmpty();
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
      case 1: 
        setType(reader.readInt32());
        break;
      case 2: 
        PageRange step = new PageRange();
        step.parseFrom(reader.readBytes());
        // Appends, so repeated field 2 entries, or a second parseFrom call, grow the same list.
        getSteps().add(step);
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
    if (hasType()) {
      // Written whenever setType was called, including with 0.
      writer.writeInt32(1, this.type);
    }
    if (hasSteps()) {
      for (int i = 0; i < this.steps.size(); i++)
      {
        // The cast requires every element to be a PageRange; each one becomes its own
        // length-delimited field 2 entry.
        PageRange step = (PageRange)this.steps.get(i);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        step.writeTo(buffer);
        writer.writeBytes(2, buffer.toByteArray());
      }
    }
  }
}
