/*
 * Holds one record of strings, numbers, flags and three repeated lists, and turns it into and back
 * from a tagged binary format through CodedInputReader and CodedOutputWriter. Setters mark each
 * assigned field in the private presenceBits mask. writeTo emits primitive fields only when their
 * bit is set, string fields when non-null and list fields when non-empty. parseFrom reads tags
 * until field number 0 or a failed tag read, dispatches on the field number and skips unknown
 * numbers. Repeated fields are appended, so parsing into a reused instance adds to the lists it
 * already holds.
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

public class Document extends MessageBase
{
	protected String name;
	protected String key;
	protected String type;
	/**
	 * Raw list of BusRouteMessage items carried as field 16; writeTo casts each element, so any
	 * other element type fails there with a ClassCastException.
	 */
	protected ArrayList sections;
	protected boolean active;
	protected String mimeType;
	protected String url;
	/**
	 * No setter is shown; parseFrom assigns this from field 21, and writeTo emits it whenever it
	 * is non-null.
	 */
	protected String signature;
	protected String comment;
	/**
	 * Raw list of LocationRecord items carried as field 17, cast back element by element in
	 * writeTo.
	 */
	protected ArrayList entries;
	protected int order;
	protected String title;
	protected boolean enabled;
	protected int priority;
	protected String label;
	protected int level;
	protected float scale;
	protected String author;
	protected int revision;
	/**
	 * Raw list of boxed Double values carried as field 15, one writeDouble per element.
	 */
	protected ArrayList values;
	protected int duration;
	protected float ratio;
	
	/**
	 * Bits set by setters; bit numbers differ from wire field numbers, e.g. name sets bit 0 but
	 * travels as field 1. Only primitive hasX methods read this mask; string and list checks look
	 * at the fields themselves.
	 */
	private int presenceBits;
	
	public Document setName(String name)
	{
		presenceBits |= (1 << 0);
		this.name = name;
		
		return this;
	}
	
	/**
	 * Replaces null with an empty string on first call, so afterwards hasName is true and writeTo
	 * emits an empty field 1.
	 */
	public String getName()
	{
		if (this.name == null)
			this.name = new String();
			
		return this.name;
	}
	
	/**
	 * Checks the field, not bit 0, so setName(null) leaves this false even though the bit is set.
	 */
	public boolean hasName()
	{
		if (this.name != null)
			return true;
			
		return false;
	}
	
	public Document setKey(String key)
	{
		presenceBits |= (1 << 4);
		this.key = key;
		
		return this;
	}
	
	public String getKey()
	{
		if (this.key == null)
			this.key = new String();
			
		return this.key;
	}
	
	public boolean hasKey()
	{
		if (this.key != null)
			return true;
			
		return false;
	}
	
	public Document setType(String type)
	{
		presenceBits |= (1 << 1);
		this.type = type;
		
		return this;
	}
	
	public String getType()
	{
		if (this.type == null)
			this.type = new String();
			
		return this.type;
	}
	
	public boolean hasType()
	{
		if (this.type != null)
			return true;
			
		return false;
	}
	
	public Document setSections(ArrayList sections)
	{
		presenceBits |= (1 << 15);
		this.sections = sections;
		
		return this;
	}
	
	/**
	 * The empty list created here does not make hasSections true; that needs at least one element.
	 */
	public ArrayList getSections()
	{
		if (this.sections == null)
			this.sections = new ArrayList();
			
		return this.sections;
	}
	
	public boolean hasSections()
	{
		if (this.sections != null && !this.sections.isEmpty())
			return true;
			
		return false;
	}
	
	public Document setActive(boolean active)
	{
		presenceBits |= (1 << 5);
		this.active = active;
		
		return this;
	}
	
	public boolean isActive()
	{
		return this.active;
	}
	
	/**
	 * A boolean cannot be null, so presence comes from bit 5; setActive(false) still makes this
	 * true and writeTo then emits false.
	 */
	public boolean hasActive()
	{
		if ((presenceBits & (1 << 5)) != 0)
			return true;
			
		return false;
	}
	
	public Document setMimeType(String mimeType)
	{
		presenceBits |= (1 << 7);
		this.mimeType = mimeType;
		
		return this;
	}
	
	public String getMimeType()
	{
		if (this.mimeType == null)
			this.mimeType = new String();
			
		return this.mimeType;
	}
	
	public boolean hasMimeType()
	{
		if (this.mimeType != null)
			return true;
			
		return false;
	}
	
	public Document setUrl(String url)
	{
		presenceBits |= (1 << 6);
		this.url = url;
		
		return this;
	}
	
	public String getUrl()
	{
		if (this.url == null)
			this.url = new String();
			
		return this.url;
	}
	
	public boolean hasUrl()
	{
		if (this.url != null)
			return true;
			
		return false;
	}
	
	public boolean hasSignature()
	{
		if (this.signature != null)
			return true;
			
		return false;
	}
	
	public Document setComment(String comment)
	{
		presenceBits |= (1 << 3);
		this.comment = comment;
		
		return this;
	}
	
	public String getComment()
	{
		if (this.comment == null)
			this.comment = new String();
			
		return this.comment;
	}
	
	public boolean hasComment()
	{
		if (this.comment != null)
			return true;
			
		return false;
	}
	
	public Document setEntries(ArrayList entries)
	{
		presenceBits |= (1 << 16);
		this.entries = entries;
		
		return this;
	}
	
	public ArrayList getEntries()
	{
		if (this.entries == null)
			this.entries = new ArrayList();
			
		return this.entries;
	}
	
	/**
	 * Drops the list but leaves bit 16 set; hasEntries turns false, so writeTo skips field 17.
	 */
	public Document clearEntries()
	{
		this.entries = null;
		return this;
	}
	
	public boolean hasEntries()
	{
		if (this.entries != null && !this.entries.isEmpty())
			return true;
			
		return false;
	}
	
	public Document setOrder(int order)
	{
		presenceBits |= (1 << 12);
		this.order = order;
		
		return this;
	}
	
	public boolean hasOrder()
	{
		if ((presenceBits & (1 << 12)) != 0)
			return true;
			
		return false;
	}
	
	public Document setTitle(String title)
	{
		presenceBits |= (1 << 9);
		this.title = title;
		
		return this;
	}
	
	public String getTitle()
	{
		if (this.title == null)
			this.title = new String();
			
		return this.title;
	}
	
	public boolean hasTitle()
	{
		if (this.title != null)
			return true;
			
		return false;
	}
	
	public Document setEnabled(boolean enabled)
	{
		presenceBits |= (1 << 17);
		this.enabled = enabled;
		
		return this;
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public boolean hasEnabled()
	{
		if ((presenceBits & (1 << 17)) != 0)
			return true;
			
		return false;
	}
	
	public Document setPriority(int priority)
	{
		presenceBits |= (1 << 18);
		this.priority = priority;
		
		return this;
	}
	
	public int getPriority()
	{
		return this.priority;
	}
	
	public boolean hasPriority()
	{
		if ((presenceBits & (1 << 18)) != 0)
			return true;
			
		return false;
	}
	
	public Document setLabel(String label)
	{
		presenceBits |= (1 << 8);
		this.label = label;
		
		return this;
	}
	
	public String getLabel()
	{
		if (this.label == null)
			this.label = new String();
			
		return this.label;
	}
	
	public boolean hasLabel()
	{
		if (this.label != null)
			return true;
			
		return false;
	}
	
	public Document setLevel(int level)
	{
		presenceBits |= (1 << 19);
		this.level = level;
		
		return this;
	}
	
	public boolean hasLevel()
	{
		if ((presenceBits & (1 << 19)) != 0)
			return true;
			
		return false;
	}
	
	public Document setScale(float scale)
	{
		presenceBits |= (1 << 11);
		this.scale = scale;
		
		return this;
	}
	
	public float getScale()
	{
		return this.scale;
	}
	
	public boolean hasScale()
	{
		if ((presenceBits & (1 << 11)) != 0)
			return true;
			
		return false;
	}
	
	public Document setAuthor(String author)
	{
		presenceBits |= (1 << 2);
		this.author = author;
		
		return this;
	}
	
	public String getAuthor()
	{
		if (this.author == null)
			this.author = new String();
			
		return this.author;
	}
	
	public boolean hasAuthor()
	{
		if (this.author != null)
			return true;
			
		return false;
	}
	
	public Document setRevision(int revision)
	{
		presenceBits |= (1 << 13);
		this.revision = revision;
		
		return this;
	}
	
	public int getRevision()
	{
		return this.revision;
	}
	
	/**
	 * Clears only bit 13; getRevision still returns the stored value, but writeTo no longer emits
	 * field 14.
	 */
	public Document clearRevision()
	{
		presenceBits &= ~(1 << 13);
		return this;
	}
	
	public boolean hasRevision()
	{
		if ((presenceBits & (1 << 13)) != 0)
			return true;
			
		return false;
	}
	
	public Document setValues(ArrayList values)
	{
		presenceBits |= (1 << 14);
		this.values = values;
		
		return this;
	}
	
	public ArrayList getValues()
	{
		if (this.values == null)
			this.values = new ArrayList();
			
		return this.values;
	}
	
	public boolean hasValues()
	{
		if (this.values != null && !this.values.isEmpty())
			return true;
			
		return false;
	}
	
	public Document setDuration(int duration)
	{
		presenceBits |= (1 << 21);
		this.duration = duration;
		
		return this;
	}
	
	public int getDuration()
	{
		return this.duration;
	}
	
	public boolean hasDuration()
	{
		if ((presenceBits & (1 << 21)) != 0)
			return true;
			
		return false;
	}
	
	public Document setRatio(float ratio)
	{
		presenceBits |= (1 << 10);
		this.ratio = ratio;
		
		return this;
	}
	
	public float getRatio()
	{
		return this.ratio;
	}
	
	public boolean hasRatio()
	{
		if ((presenceBits & (1 << 10)) != 0)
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
				// A failed tag read, such as at end of input, ends parsing and keeps every field
				// read so far; IOExceptions from reading a field value are not caught and
				// propagate.
				tag = reader.readTag();
			}
			catch (IOException e)
			{
				return;
			}
			
			switch (WireFormat.getFieldNumber(tag))
			{
				// Field number 0 sets the flag, and continue re-tests the loop condition, which
				// then ends the loop.
				case 0:
				{
					exitFlag = true;
					continue;
				}
				
				case 1:
				{
					// Assigns directly instead of calling setName, so bit 0 stays clear; hasName
					// still works because it tests for non-null.
					this.name = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 5:
				{
					this.key = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 2:
				{
					this.type = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 16:
				{
					// Each field 16 occurrence parses one more BusRouteMessage and appends it;
					// getSections creates the list on first use.
					BusRouteMessage subItem = new BusRouteMessage();
					subItem.parseFrom(reader.readBytes());
					this.getSections().add(subItem);
					continue;
				}
				
				case 6:
				{
					// Primitive values go through their setters so the presence bit is set and
					// writeTo will emit them again.
					boolean value = reader.readBool();
					setActive(value);
					continue;
				}
				
				case 8:
				{
					this.mimeType = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 7:
				{
					this.url = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 21:
				{
					this.signature = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 4:
				{
					this.comment = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 17:
				{
					LocationRecord subItem = new LocationRecord();
					subItem.parseFrom(reader.readBytes());
					this.getEntries().add(subItem);
					continue;
				}
				
				case 13:
				{
					int value = reader.readInt32();
					setOrder(value);
					continue;
				}
				
				case 10:
				{
					this.title = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 18:
				{
					boolean value = reader.readBool();
					setEnabled(value);
					continue;
				}
				
				case 19:
				{
					int value = reader.readInt32();
					setPriority(value);
					continue;
				}
				
				case 9:
				{
					this.label = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 20:
				{
					int value = reader.readInt32();
					setLevel(value);
					continue;
				}
				
				case 12:
				{
					float value = reader.readFloat();
					setScale(value);
					continue;
				}
				
				case 3:
				{
					this.author = new String(reader.readBytes(), "UTF-8");
					continue;
				}
				
				case 14:
				{
					int value = reader.readInt32();
					setRevision(value);
					continue;
				}
				
				case 15:
				{
					// Every field 15 occurrence appends one Double, so a value list of three
					// arrives as three separate tags.
					double subItem = reader.readDouble();
					this.getValues().add(Double.valueOf(subItem));
					continue;
				}
				
				case 22:
				{
					int value = reader.readInt32();
					setDuration(value);
					continue;
				}
				
				case 11:
				{
					float value = reader.readFloat();
					setRatio(value);
					continue;
				}
				
				default:
				{
					// Unknown field numbers, such as 23, are skipped according to their tag rather
					// than stopping the parse.
					reader.skipField(tag);
					continue;
				}
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream output) throws IOException
	{
		// Fields are written in declaration order, not number order; parseFrom dispatches on each
		// tag's number, so order does not matter to it.
		CodedOutputWriter writer = new CodedOutputWriter(output);
		
		if (hasName())
			writer.writeBytes(1, this.name.getBytes("UTF-8"));
		
		if (hasKey())
			writer.writeBytes(5, this.key.getBytes("UTF-8"));
		
		if (hasType())
			writer.writeBytes(2, this.type.getBytes("UTF-8"));
		
		if (hasSections())
		{
			// Each section is serialized into its own buffer and written as one field 16 entry, so
			// three sections give three field 16 entries.
			int count = this.sections.size();
			
			for (int i = 0; i < count; ++i)
			{
				BusRouteMessage subItem = (BusRouteMessage)this.sections.get(i);
				ByteArrayOutputStream ms = new ByteArrayOutputStream();
				subItem.writeTo(ms);
				writer.writeBytes(16, ms.toByteArray());
			}
		}
		
		if (hasActive())
			writer.writeBool(6, this.active);
		
		if (hasMimeType())
			writer.writeBytes(8, this.mimeType.getBytes("UTF-8"));
		
		if (hasUrl())
			writer.writeBytes(7, this.url.getBytes("UTF-8"));
		
		if (hasSignature())
			writer.writeBytes(21, this.signature.getBytes("UTF-8"));
		
		if (hasComment())
			writer.writeBytes(4, this.comment.getBytes("UTF-8"));
		
		if (hasEntries())
		{
			int count = this.entries.size();
			
			for (int i = 0; i < count; ++i)
			{
				LocationRecord subItem = (LocationRecord)this.entries.get(i);
				ByteArrayOutputStream ms = new ByteArrayOutputStream();
				subItem.writeTo(ms);
				writer.writeBytes(17, ms.toByteArray());
			}
		}
		
		// Written only when bit 12 is set, either by setOrder or by parseFrom reading field 13.
		if (hasOrder())
			writer.writeInt32(13, this.order);
		
		if (hasTitle())
			writer.writeBytes(10, this.title.getBytes("UTF-8"));
		
		if (hasEnabled())
			writer.writeBool(18, this.enabled);
		
		if (hasPriority())
			writer.writeInt32(19, this.priority);
		
		if (hasLabel())
			writer.writeBytes(9, this.label.getBytes("UTF-8"));
		
		if (hasLevel())
			writer.writeInt32(20, this.level);
		
		if (hasScale())
			writer.writeFloat(12, this.scale);
		
		if (hasAuthor())
			writer.writeBytes(3, this.author.getBytes("UTF-8"));
		
		if (hasRevision())
			writer.writeInt32(14, this.revision);
		
		if (hasValues())
		{
			int count = this.values.size();
			
			// The cast assumes every element is a Double, as parseFrom adds them; a null element
			// would fail on unboxing.
			for (int i = 0; i < count; ++i)
				writer.writeDouble(15, ((Double)this.values.get(i)).doubleValue());
		}
		
		if (hasDuration())
			writer.writeInt32(22, this.duration);
		
		if (hasRatio())
			writer.writeFloat(11, this.ratio);
		
		return;
	}
	
	public Document()
	{
		
	}
}
