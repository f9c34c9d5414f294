/*
 * Base message type whose parseFrom reads and skips every field until a field number of 0 or a
 * failed tag read, and whose writeTo writes no fields; subclasses override both to handle their
 * own fields.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MessageBase
{
  public MessageBase()
  {
    super();
  }
  
  public void parseFrom(byte[] data)
    throws IOException
  {
    // Wraps the bytes in a stream and dispatches to the stream overload, which a subclass may
    // override.
    parseFrom(new ByteArrayInputStream(data));
  }
  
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
      }
    }
  }
  
  public void writeTo(OutputStream output)
    throws IOException
  {
    new CodedOutputWriter(output);
  }
}
