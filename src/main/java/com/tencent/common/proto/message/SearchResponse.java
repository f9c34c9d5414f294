/*
 * Adds a total, an offset, a list of Summary details and a single Summary to the type and steps
 * inherited from Route2, and encodes all of them as wire fields 1 to 6. parseFrom routes fields 1
 * and 2 into the inherited members through setType and getSteps, and the other fields into this
 * class. writeTo sends only present fields, nesting each PageRange step and each Summary as the
 * bytes of its own writeTo.
 */
package com.tencent.common.proto.message;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public  class  SearchResponse extends  Route2 {

	protected  int total  ;
	protected  int offset  ;
	protected  ArrayList details  ;
	protected  Summary summary  ;
	/**
	 * Bits 2, 3 and 5 are set here, and only 3 (total) and 5 (offset) are read back; being
	 * private, it is distinct from any field of the same name in Route2.
	 */
	private int presenceFlags;
	/**
	 * setter for the field:total
	 **/
	
	public SearchResponse setTotal(int a) {
		presenceFlags |= (1 << 3);
		this.total = a;
		return this;
	}
	/**
	 * getter for the field:total
	 **/
	public int getTotal() {
		return this.total;
	}
	public boolean hasTotal() {
		return (this.presenceFlags & (1 << 3)) != 0;
	}
	/**
	 * setter for the field:offset
	 **/
	
	public SearchResponse setOffset(int a) {
		presenceFlags |= (1 << 5);
		this.offset = a;
		return this;
	}
	/**
	 * getter for the field:offset
	 **/
	public int getOffset() {
		// Returns 0 when unset; hasOffset tells that apart from an explicit 0.
		return this.offset;
	}
	public boolean hasOffset() {
		return (this.presenceFlags & (1 << 5)) != 0;
	}
	/**
	 * getter for the field:details
	 **/
	public ArrayList getDetails() {
		if (this.details == null) {
			this.details = new ArrayList();
		}
		return this.details;
	}
	public boolean hasDetails() {
		return this.details != null && !this.details.isEmpty();
	}
	/**
	 * setter for the field:summary
	 **/
	
	public SearchResponse setSummary(Summary a) {
		presenceFlags |= (1 << 2);
		this.summary = a;
		return this;
	}
	/**
	 * getter for the field:summary
	 **/
	public Summary getSummary() {
		if (this.summary == null) {
			this.summary = new Summary();
		}
		return this.summary;
	}
	public boolean hasSummary() {
		return this.summary != null;
	}

	@Override
	public void parseFrom(byte[] bytes) throws IOException {
		parseFrom(new ByteArrayInputStream(bytes));
	}

	@Override
	public void parseFrom(InputStream in) throws IOException {
		final CodedInputReader reader = new CodedInputReader(in);
		boolean done = false;
		while (!done) {
			int tag;
			try {
				tag = reader.readTag();
			} catch (IOException e) {
				break;
			}
			switch (WireFormat.getFieldNumber(tag)) {
			case 0:
				done = true;
				break;
			case 1:
				this.setType(reader.readInt32());
				break;
			case 2:
				final PageRange b = new PageRange();
				b.parseFrom(reader.readBytes());
				// Each field-2 entry is decoded into a new PageRange and appended to the inherited
				// steps list.
				this.getSteps().add(b);
				break;
			case 3:
				// Reuses any existing summary, so repeated field-3 entries merge into one object
				// rather than replacing it.
				summary = getSummary();
				summary.parseFrom(reader.readBytes());
				break;
			case 4:
				this.setTotal(reader.readInt32());
				break;
			case 5:
				final Summary a = new Summary();
				a.parseFrom(reader.readBytes());
				// Field 5 repeats: each entry becomes a new Summary appended to details, after any
				// already there.
				this.getDetails().add(a);
				break;
			case 6:
				this.setOffset(reader.readInt32());
				break;
			default:
				reader.skipField(tag);
				break;
			}
		}
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		final CodedOutputWriter writer = new CodedOutputWriter(out);
		if (hasTotal()) {
			writer.writeInt32(4, total);
		}
		if (hasType()) {
			writer.writeInt32(1, type);
		}
		if (hasSteps()) {
			for (int i = 0;i < steps.size(); i++) {
				// steps must hold only PageRange objects and details only Summary objects, or
				// these casts throw.
				final PageRange b = (PageRange) steps.get(i);
				final ByteArrayOutputStream bout = new ByteArrayOutputStream();
				b.writeTo(bout);
				writer.writeBytes(2, bout.toByteArray());
			}
		}
		if (hasOffset()) {
			writer.writeInt32(6, offset);
		}
		if (hasDetails()) {
			for (int i = 0;i < details.size(); i++) {
				final Summary a = (Summary) details.get(i);
				final ByteArrayOutputStream bout = new ByteArrayOutputStream();
				a.writeTo(bout);
				writer.writeBytes(5, bout.toByteArray());
			}
		}
		if (hasSummary()) {
			final ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
			summary.writeTo(bout1);
			writer.writeBytes(3, bout1.toByteArray());
		}
	}

}
