/*
 * Holds a name, counters, two floats, start and end values and a nested LocationRecord, and
 * converts them to and from the tagged format. Numeric fields count as present through
 * presenceBits set by their setters, while name and vertex count as present when non-null. Wire
 * numbers are name 1, weight 2, alpha 3, count 4, end 5, start 6 and vertex 7; parseFrom stops at
 * field number 0 or a failed tag read and skips unknown numbers.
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

public class Segment extends MessageBase
{
	protected String name;
	protected int count;
	protected float weight;
	protected LocationRecord vertex;
	protected int start;
	protected int end;
	protected float alpha;
	
	/**
	 * Bits 1 to 6 are set by setters; only count, weight, start, end and alpha presence is read
	 * from here.
	 */
	private int presenceBits;
	
	/**
	 * Sets no presence bit; hasName tests the field for non-null instead.
	 */
	public Segment setName(String value)
	{
		this.name = value;
		return this;
	}

	/**
	 * Turning null into an empty string makes hasName true, so writeTo then emits an empty field
	 * 1.
	 */
	public String getName()
	{
		if (this.name == null)
			this.name = new String();
			
		return this.name;
	}
	
	public boolean hasName()
	{
		if (this.name != null)
			return true;
			
		return false;
	}
	
	public Segment setCount(int count)
	{
		presenceBits |= (1 << 3);
		this.count = count;
		
		return this;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public boolean hasCount()
	{
		if ((presenceBits & (1 << 3)) != 0)
			return true;
			
		return false;
	}
	
	public Segment setWeight(float weight)
	{
		presenceBits |= (1 << 1);
		this.weight = weight;
		
		return this;
	}
	
	public float getWeight()
	{
		return this.weight;
	}
	
	public boolean hasWeight()
	{
		if ((presenceBits & (1 << 1)) != 0)
			return true;
			
		return false;
	}
	
	public Segment setVertex(LocationRecord vertex)
	{
		presenceBits |= (1 << 6);
		this.vertex = vertex;
		
		return this;
	}
	
	/**
	 * Lazily creates an empty LocationRecord, which makes hasVertex true and causes writeTo to
	 * emit field 7.
	 */
	public LocationRecord getVertex()
	{
		if (this.vertex == null)
			this.vertex = new LocationRecord();
			
		return this.vertex;
	}
	
	public boolean hasVertex()
	{
		if (this.vertex != null)
			return true;
			
		return false;
	}
	
	public Segment setStart(int start)
	{
		presenceBits |= (1 << 5);
		this.start = start;
		
		return this;
	}
	
	public int getStart()
	{
		return this.start;
	}
	
	public boolean hasStart()
	{
		if ((presenceBits & (1 << 5)) != 0)
			return true;
			
		return false;
	}
	
	public Segment setEnd(int end)
	{
		presenceBits |= (1 << 4);
		this.end = end;
		
		return this;
	}
	
	public int getEnd()
	{
		return this.end;
	}
	
	public boolean hasEnd()
	{
		if ((presenceBits & (1 << 4)) != 0)
			return true;
			
		return false;
	}
	
	public Segment setAlpha(float alpha)
	{
		presenceBits |= (1 << 2);
		this.alpha = alpha;
		
		return this;
	}
	
	public float getAlpha()
	{
		return this.alpha;
	}
	
	public boolean hasAlpha()
	{
		if ((presenceBits & (1 << 2)) != 0)
			return true;
			
		return false;
	}
	
	@Override
	public void parseFrom(byte[] data) throws IOException
	{
		InputStream is = new ByteArrayInputStream(data);
		parseFrom(is);
	}
	
	@Override
	public void parseFrom(InputStream input) throws IOException
	{
		boolean exitFlag = false;
		
		CodedInputReader reader = new CodedInputReader(input);
		
		while (!exitFlag)
		{
			int tag = 0;
			
			try
			{
				tag = reader.readTag();
			}
			catch (IOException e)
			{
				// Parsing ends on a failed tag read, keeping the fields already read.
				return;
			}
			
			switch (WireFormat.getFieldNumber(tag))
			{
				case 0:
				{
					exitFlag = true;
					continue;
				}
				
				case 1:
				{
					// Assigned directly; hasName relies on non-null, so the missing bit does not
					// matter.
					this.name = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 4:
				{
					int value = reader.readInt32();
					setCount(value);
					continue;
				}
				
				case 2:
				{
					float value = reader.readFloat();
					setWeight(value);
					continue;
				}
				
				case 7:
				{
					// Reuses an existing LocationRecord, so a repeated field 7 is parsed into the
					// same object.
					this.vertex = this.getVertex();
					this.vertex.parseFrom(reader.readBytes());
					continue;
				}
				
				case 6:
				{
					// Numeric values go through their setters so their presence bits are set and
					// writeTo emits them again.
					int value = reader.readInt32();
					setStart(value);
					continue;
				}
				
				case 5:
				{
					int value = reader.readInt32();
					setEnd(value);
					continue;
				}
				
				case 3:
				{
					float value = reader.readFloat();
					setAlpha(value);
					continue;
				}
				
				default:
				{
					reader.skipField(tag);
					continue;
				}
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream output) throws IOException
	{
		CodedOutputWriter writer = new CodedOutputWriter(output);
		
		if (hasName())
			writer.writeBytes(1, this.name.getBytes("UTF-8"));
		
		if (hasCount())
			writer.writeInt32(4, this.count);
		
		if (hasWeight())
			writer.writeFloat(2, this.weight);
		
		// The vertex is serialized into its own buffer and written as one field 7 byte blob.
		if (hasVertex())
		{
			ByteArrayOutputStream ms = new ByteArrayOutputStream();
			this.vertex.writeTo(ms);
			writer.writeBytes(7, ms.toByteArray());
		}
		
		// Start is field 6 and end field 5, the same numbers parseFrom reads.
		if (hasStart())
			writer.writeInt32(6, this.start);
		
		if (hasEnd())
			writer.writeInt32(5, this.end);
		
		if (hasAlpha())
			writer.writeFloat(3, this.alpha);
		
		return;
	}
	
	public Segment()
	{
		
	}
}
