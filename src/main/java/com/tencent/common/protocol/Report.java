/*
 * Holds one report with a code, text fields, a pinned flag, two doubles and a nested SwitchState,
 * and converts it to and from the tagged format. Primitive fields count as present through bits in
 * presenceBits set by their setters; string and nested fields count as present when non-null.
 * parseFrom maps content, tag, code, maxValue, minValue, language, summary, bounds and pinned to
 * field numbers 1, 2, 3, 4, 5, 7, 8, 10 and 11, and writeTo uses the same numbers.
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

public class Report extends MessageBase
{
	protected int code;
	/**
	 * Nested SwitchState carried as field 10.
	 */
	protected SwitchState bounds;
	protected String summary;
	protected String tag;
	protected String content;
	protected String language;
	protected boolean pinned;
	protected double minValue;
	protected double maxValue;
	
	/**
	 * Bits 0 to 4, 6, 7, 9 and 10 are set by setters; only code, pinned, minValue and maxValue
	 * presence is read from here.
	 */
	private int presenceBits;
	
	public Report setCode(int code)
	{
		presenceBits |= (1 << 2);
		this.code = code;
		
		return this;
	}
	
	/**
	 * Code has no getter; this bit only decides whether writeTo emits field 3.
	 */
	public boolean hasCode()
	{
		if ((presenceBits & (1 << 2)) != 0)
			return true;
			
		return false;
	}
	
	public Report setBounds(SwitchState bounds)
	{
		presenceBits |= (1 << 9);
		this.bounds = bounds;
		
		return this;
	}
	
	/**
	 * Lazily creates an empty SwitchState, which makes hasBounds true and causes writeTo to emit
	 * field 10.
	 */
	public SwitchState getBounds()
	{
		if (this.bounds == null)
			this.bounds = new SwitchState();
			
		return this.bounds;
	}
	
	public boolean hasBounds()
	{
		if (this.bounds != null)
			return true;
			
		return false;
	}
	
	public Report setSummary(String summary)
	{
		presenceBits |= (1 << 7);
		this.summary = summary;
		
		return this;
	}
	
	public String getSummary()
	{
		if (this.summary == null)
			this.summary = new String();
			
		return this.summary;
	}
	
	public boolean hasSummary()
	{
		if (this.summary != null)
			return true;
			
		return false;
	}
	
	public Report setTag(String tag)
	{
		presenceBits |= (1 << 1);
		this.tag = tag;
		
		return this;
	}
	
	public String getTag()
	{
		if (this.tag == null)
			this.tag = new String();
			
		return this.tag;
	}
	
	public boolean hasTag()
	{
		if (this.tag != null)
			return true;
			
		return false;
	}
	
	public Report setContent(String content)
	{
		presenceBits |= (1 << 0);
		this.content = content;
		
		return this;
	}
	
	public String getContent()
	{
		if (this.content == null)
			this.content = new String();
			
		return this.content;
	}
	
	public boolean hasContent()
	{
		if (this.content != null)
			return true;
			
		return false;
	}
	
	public Report setLanguage(String language)
	{
		presenceBits |= (1 << 6);
		this.language = language;
		
		return this;
	}
	
	public String getLanguage()
	{
		if (this.language == null)
			this.language = new String();
			
		return this.language;
	}
	
	public boolean hasLanguage()
	{
		if (this.language != null)
			return true;
			
		return false;
	}
	
	public Report setPinned(boolean pinned)
	{
		presenceBits |= (1 << 10);
		this.pinned = pinned;
		
		return this;
	}
	
	public boolean isPinned()
	{
		return this.pinned;
	}
	
	/**
	 * Presence comes from bit 10, so setPinned(false) still gets written as false.
	 */
	public boolean hasPinned()
	{
		if ((presenceBits & (1 << 10)) != 0)
			return true;
			
		return false;
	}
	
	public Report setMinValue(double minValue)
	{
		presenceBits |= (1 << 4);
		this.minValue = minValue;
		
		return this;
	}
	
	public double getMinValue()
	{
		return this.minValue;
	}
	
	public boolean hasMinValue()
	{
		if ((presenceBits & (1 << 4)) != 0)
			return true;
			
		return false;
	}
	
	public Report setMaxValue(double maxValue)
	{
		presenceBits |= (1 << 3);
		this.maxValue = maxValue;
		
		return this;
	}
	
	public double getMaxValue()
	{
		return this.maxValue;
	}
	
	public boolean hasMaxValue()
	{
		if ((presenceBits & (1 << 3)) != 0)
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
				// A failed tag read ends parsing quietly, keeping fields already set.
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
					// String fields are assigned directly, so their presence bits stay clear;
					// their hasX methods test for non-null instead.
					this.content = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 2:
				{
					// The this. prefix is needed because the loop's local int tag shadows this
					// field.
					this.tag = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 3:
				{
					int value = reader.readInt32();
					setCode(value);
					continue;
				}
				
				case 4:
				{
					// Field 4 holds maxValue and field 5 minValue, and writeTo uses the same
					// pairing.
					double value = reader.readDouble();
					setMaxValue(value);
					continue;
				}
				
				case 5:
				{
					double value = reader.readDouble();
					setMinValue(value);
					continue;
				}
				
				case 7:
				{
					this.language = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 8:
				{
					this.summary = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 10:
				{
					// Reuses the existing SwitchState, so repeated field 10 entries are parsed
					// into one object.
					this.bounds = this.getBounds();
					this.bounds.parseFrom(reader.readBytes());
					continue;
				}
				
				case 11:
				{
					boolean value = reader.readBool();
					setPinned(value);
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
		
		// Fields are emitted in declaration order, not field-number order.
		if (hasCode())
			writer.writeInt32(3, this.code);
		
		// The nested SwitchState is serialized into a buffer first and written as one field 10
		// byte blob.
		if (hasBounds())
		{
			ByteArrayOutputStream ms = new ByteArrayOutputStream();
			this.bounds.writeTo(ms);
			writer.writeBytes(10, ms.toByteArray());
		}
		
		if (hasSummary())
			writer.writeBytes(8, this.summary.getBytes("UTF-8"));
		
		if (hasTag())
			writer.writeBytes(2, this.tag.getBytes("UTF-8"));
		
		if (hasContent())
			writer.writeBytes(1, this.content.getBytes("UTF-8"));
		
		if (hasLanguage())
			writer.writeBytes(7, this.language.getBytes("UTF-8"));
		
		if (hasPinned())
			writer.writeBool(11, this.pinned);
		
		if (hasMinValue())
			writer.writeDouble(5, this.minValue);
		
		if (hasMaxValue())
			writer.writeDouble(4, this.maxValue);
		
		return;
	}
	
	public Report()
	{
		
	}
}
