/*
 * Extends Document with four extra text fields and maps the inherited and new fields to numbers 1
 * to 26 in the tagged encoding. parseFrom loops over tags until it meets field 0 or a failed tag
 * read. It stores UTF-8 strings directly, routes numbers and booleans through inherited setters,
 * and appends repeated doubles, BusRouteMessage entries and LocationRecord entries to inherited
 * lists. writeTo emits each field whose has method reports it present, in an order unrelated to
 * field numbers. The four new strings count as present when non-null, so their lazy getters, which
 * store an empty string, also make them present.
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

public class Summary extends Document {
	protected String name2;
	protected String label2;
	protected String description;
	protected String notes;
	
	/**
	 * The setters here raise bits 0x400000 through 0x2000000, but hasName2, hasLabel2,
	 * hasDescription and hasNotes test for null, not for these bits.
	 */
	private int presence;
	
	public Summary() {
		super();
	}
	
	public Summary setName2(String name2) {
		this.presence |= 0x400000;
		this.name2 = name2;
		return this;
	}
	
	public String getName2() {
		// Storing an empty string when unset means a later writeTo emits field 23 with zero bytes
		// rather than omitting it.
		if (name2 == null) {
			name2 = new String();
		}
		return name2;
	}
	
	public boolean hasName2() {
		return name2 != null;
	}

	public Summary setLabel2(String label2) {
		this.presence |= 0x800000;
		this.label2 = label2;
		return this;
	}
	
	public String getLabel2() {
		if (label2 == null) {
			label2 = new String();
		}
		return label2;
	}
	
	public boolean hasLabel2() {
		return label2 != null;
	}

	public Summary setDescription(String description) {
		this.presence |= 0x1000000;
		this.description = description;
		return this;
	}
	
	public String getDescription() {
		if (description == null) {
			description = new String();
		}
		return description;
	}
	
	public boolean hasDescription() {
		return description != null;
	}

	public Summary setNotes(String notes) {
		this.presence |= 0x2000000;
		this.notes = notes;
		return this;
	}
	
	public String getNotes() {
		if (notes == null) {
			notes = new String();
		}
		return notes;
	}
	
	public boolean hasNotes() {
		return notes != null;
	}

	@Override
	public void parseFrom(byte[] buffer) throws IOException {
		parseFrom(new ByteArrayInputStream(buffer));
	}

	@Override
	public void parseFrom(InputStream stream) throws IOException {
		CodedInputReader input = new CodedInputReader(stream);
	
		boolean done = false;
		while (!done) {
			int tag = 0;
			try {
				tag = input.readTag();
			}
			catch (IOException cause) {
				break;
			}

			switch (WireFormat.getFieldNumber(tag)) {
				case 0: {
					done = true;
				}
				break;

				default: {
					input.skipField(tag);
				}
				break;
	
				case 1: {
					// Strings are decoded from raw bytes as UTF-8 and stored straight into the
					// fields without calling a setter.
					name = new String(input.readBytes(), "UTF-8");
				}
				break;
	
				case 2: {
					type = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 3: {
					author = new String(input.readBytes(), "UTF-8");
				}
				break;
				
				case 4: {
					comment = new String(input.readBytes(), "UTF-8");
				}
				break;
				
				case 5: {
					key = new String(input.readBytes(), "UTF-8");
				}
				break;
				
				case 6: {
					// Booleans and integers go through inherited setters such as setActive, unlike
					// the strings assigned directly.
					setActive(input.readBool());
				}
				break;
					
				case 7: {
					url = new String(input.readBytes(), "UTF-8");
				}
				break;
				
				case 8: {
					mimeType = new String(input.readBytes(), "UTF-8");
				}
				break;
					
				case 9: {
					label = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 10: {
					title = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 11: {
					// Fields 11 and 12 are read as floats and passed to setRatio and setScale;
					// writeTo sends them back with writeFloat under the same numbers.
					setRatio(input.readFloat());
				}
				break;

				case 12: {
					setScale(input.readFloat());
				}
				break;

				case 13: {
					setOrder(input.readInt32());
				}
				break;

				case 14: {
					setRevision(input.readInt32());
				}
				break;

				case 15: {
					// Each occurrence of field 15 adds one boxed Double, so repeated values
					// collect in arrival order.
					double value = input.readDouble();
					Double item = Double.valueOf(value);
					getValues().add(item);
				}
				break;
				
				case 16: {
					// Each nested section is parsed from its own byte slice into a fresh
					// BusRouteMessage and appended to the inherited sections list.
					BusRouteMessage item = new BusRouteMessage();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getSections().add(item);
				}
				break;
					
				case 17: {
					LocationRecord item = new LocationRecord();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getEntries().add(item);
				}
				break;
		
				case 18: {
					setEnabled(input.readBool());
				}
				break;

				case 19: {
					setPriority(input.readInt32());
				}
				break;

				case 20: {
					setLevel(input.readInt32());
				}
				break;

				case 21: {
					signature = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 22: {
					setDuration(input.readInt32());
				}
				break;
				
				case 23: {
					// Fields 23 to 26 are the four strings declared in this class; all lower
					// numbers fill inherited Document fields.
					name2 = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 24: {
					label2 = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 25: {
					description = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 26: {
					notes = new String(input.readBytes(), "UTF-8");
				}
				break;
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream stream) throws IOException {
		CodedOutputWriter output = new CodedOutputWriter(stream);

		// Each block writes only when its has check passes. The sequence follows no field-number
		// order, and parseFrom matches by number.
		if (this.hasName()) {
			output.writeBytes(1, this.name.getBytes("UTF-8"));
		}

		if (this.hasKey()) {
			output.writeBytes(5, this.key.getBytes("UTF-8"));
		}

		if (this.hasType()) {
			output.writeBytes(2, this.type.getBytes("UTF-8"));
		}

		if (this.hasSections()) {
			for (int i = 0; i < this.sections.size(); i++) {
				// Elements must be BusRouteMessage instances, or this cast throws
				// ClassCastException.
				BusRouteMessage section = (BusRouteMessage) this.sections.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				section.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();
				output.writeBytes(16, bytes);
			}
		}

		if (this.hasDescription()) {
			output.writeBytes(25, this.description.getBytes("UTF-8"));
		}

		if (this.hasActive()) {
			output.writeBool(6, this.active);
		}

		if (this.hasMimeType()) {
			output.writeBytes(8, this.mimeType.getBytes("UTF-8"));
		}

		if (this.hasUrl()) {
			output.writeBytes(7, this.url.getBytes("UTF-8"));
		}

		if (this.hasSignature()) {
			output.writeBytes(21, this.signature.getBytes("UTF-8"));
		}

		if (this.hasComment()) {
			output.writeBytes(4, this.comment.getBytes("UTF-8"));
		}

		if (this.hasEntries()) {
			for (int i = 0; i < this.entries.size(); i++) {
				// Each LocationRecord is serialised into its own buffer and written as one
				// field-17 entry.
				LocationRecord entry = (LocationRecord) this.entries.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				entry.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();
				output.writeBytes(17, bytes);
			}
		}

		if (this.hasOrder()) {
			output.writeInt32(13, this.order);
		}

		if (this.hasTitle()) {
			output.writeBytes(10, this.title.getBytes("UTF-8"));
		}

		if (this.hasEnabled()) {
			output.writeBool(18, this.enabled);
		}

		if (this.hasPriority()) {
			output.writeInt32(19, this.priority);
		}

		if (this.hasLabel()) {
			output.writeBytes(9, this.label.getBytes("UTF-8"));
		}

		if (this.hasLevel()) {
			output.writeInt32(20, this.level);
		}
		
		if (this.hasName2()) {
			output.writeBytes(23, this.name2.getBytes("UTF-8"));
		}

		if (this.hasScale()) {
			output.writeFloat(12, this.scale);
		}

		if (this.hasLabel2()) {
			output.writeBytes(24, this.label2.getBytes("UTF-8"));
		}

		if (this.hasAuthor()) {
			output.writeBytes(3, this.author.getBytes("UTF-8"));
		}

		if (this.hasRevision()) {
			output.writeInt32(14, this.revision);
		}

		if (this.hasNotes()) {
			output.writeBytes(26, this.notes.getBytes("UTF-8"));
		}

		if (this.hasValues()) {
			for (int i = 0; i < this.values.size(); i++) {
				// Each double gets its own field-15 tag, mirroring parseFrom, which adds one value
				// per tag.
				double value = ((Double) this.values.get(i)).doubleValue();
				output.writeDouble(15, value);
			}
		}

		if (this.hasDuration()) {
			output.writeInt32(22, this.duration);
		}

		if (this.hasRatio()) {
			output.writeFloat(11, this.ratio);
		}
	}
}
