/*
 * Holds a list of Report messages and a separate count, converting them to and from the tagged
 * format. Reports travel as repeated field 3, each a nested byte blob, and count as field 2.
 * parseFrom appends to the list, so parsing into a reused batch keeps earlier reports.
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
import java.util.ArrayList;

public class ReportBatch extends MessageBase
{
	protected ArrayList reports;
	/**
	 * Stored and sent on its own; nothing here derives it from the report list size.
	 */
	protected int count;
	
	private int presenceBits;
	
	public ReportBatch setReports(ArrayList reports)
	{
		// Sets bit 2, but hasReports ignores the mask and checks for a non-empty list.
		presenceBits |= (1 << 2);
		this.reports = reports;
		
		return this;
	}
	
	public ArrayList getReports()
	{
		if (this.reports == null)
			this.reports = new ArrayList();
			
		return this.reports;
	}
	
	public boolean hasReports()
	{
		if (this.reports != null && !this.reports.isEmpty())
			return true;
			
		return false;
	}
	
	public ReportBatch setCount(int count)
	{
		presenceBits |= (1 << 1);
		this.count = count;
		
		return this;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public boolean hasCount()
	{
		if ((presenceBits & (1 << 1)) != 0)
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
				// A failed tag read ends parsing and keeps reports parsed so far.
				return;
			}
			
			switch (WireFormat.getFieldNumber(tag))
			{
				case 0:
				{
					exitFlag = true;
					continue;
				}
				
				case 3:
				{
					// Each field 3 occurrence parses one Report from its byte blob and appends it.
					Report subItem = new Report();
					subItem.parseFrom(reader.readBytes());
					this.getReports().add(subItem);
					continue;
				}
				
				case 2:
				{
					int value = reader.readInt32();
					setCount(value);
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
		
		if (hasReports())
		{
			// This local count is the list size and shadows the count field, which is written
			// separately as field 2.
			int count = this.reports.size();
			
			for (int i = 0; i < count; ++i)
			{
				Report subItem = (Report)this.reports.get(i);
				ByteArrayOutputStream ms = new ByteArrayOutputStream();
				subItem.writeTo(ms);
				writer.writeBytes(3, ms.toByteArray());
			}
		}
		
		if (hasCount())
			writer.writeInt32(2, this.count);
		
		return;
	}
	
	public ReportBatch()
	{
		
	}
}
