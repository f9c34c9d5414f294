/*
 * Wraps a list of Document messages and one Bounds message and moves them through the same tagged
 * format: documents as repeated field 2, each a nested byte blob, and info as field 1. There is no
 * presence mask; presence is non-null for info and non-empty for documents.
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

public class Library extends MessageBase
{
	protected ArrayList documents;
	protected Bounds info;

	public ArrayList getDocuments()
	{
		if (this.documents == null)
			this.documents = new ArrayList();
			
		return this.documents;
	}
	
	public boolean hasDocuments()
	{
		if (this.documents != null && !this.documents.isEmpty())
			return true;
			
		return false;
	}
	
	/**
	 * Creating the Bounds here makes hasInfo true, so a plain read causes writeTo to emit field 1.
	 */
	public Bounds getInfo()
	{
		if (this.info == null)
			this.info = new Bounds();
			
		return this.info;
	}
	
	public boolean hasInfo()
	{
		if (this.info != null)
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
				// A failed tag read ends parsing and keeps what was read; nested parse errors
				// propagate.
				return;
			}
			
			switch (WireFormat.getFieldNumber(tag))
			{
				case 0:
				{
					exitFlag = true;
					continue;
				}
				
				case 2:
				{
					Document subItem = new Document();
					subItem.parseFrom(reader.readBytes());
					// Each field 2 occurrence adds one Document, parsed from its own byte blob.
					this.getDocuments().add(subItem);
					continue;
				}
				
				case 1:
				{
					// Reuses any existing Bounds, so a repeated field 1 is parsed into the same
					// object instead of replacing it.
					this.info = this.getInfo();
					this.info.parseFrom(reader.readBytes());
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
		
		if (hasDocuments())
		{
			int count = this.documents.size();
			
			for (int i = 0; i < count; ++i)
			{
				Document subItem = (Document)this.documents.get(i);
				ByteArrayOutputStream ms = new ByteArrayOutputStream();
				subItem.writeTo(ms);
				writer.writeBytes(2, ms.toByteArray());
			}
		}
		
		if (hasInfo())
		{
			ByteArrayOutputStream ms = new ByteArrayOutputStream();
			this.info.writeTo(ms);
			writer.writeBytes(1, ms.toByteArray());
		}
		
		return;
	}

	public Library()
	{
		
	}
}
