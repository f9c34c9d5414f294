/*
 * Holds a pair of integers as wire fields 1 and 2, with the presence of each tracked by bits 0 and
 * 1 of presenceFlags. getLatitude and getLongitude return the same two values under other names.
 * writeTo emits only the fields whose bit is set, and parseFrom sets them through the setters.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.MessageBase;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public  class  PageRange extends  MessageBase {

	protected  int startIndex  ;
	protected  int endIndex  ;
	private int presenceFlags;
	/**
	 * setter for the field:startIndex
	 **/
	
	public PageRange setStartIndex(int a) {
		presenceFlags |= (1 << 0);
		this.startIndex = a;
		return this;
	}
	/**
	 * getter for the field:startIndex
	 **/
	public int getStartIndex() {
		return this.startIndex;
	}
	public boolean hasStartIndex() {
		return (this.presenceFlags & (1 << 0)) != 0;
	}
	/**
	 * setter for the field:endIndex
	 **/
	
	public PageRange setEndIndex(int a) {
		presenceFlags |= (1 << 1);
		this.endIndex = a;
		return this;
	}
	/**
	 * getter for the field:endIndex
	 **/
	public int getEndIndex() {
		return this.endIndex;
	}
	public boolean hasEndIndex() {
		return (this.presenceFlags & (1 << 1)) != 0;
	}

	/** startIndex holds the latitude x 1e6. */
	public int getLatitude() {
		// Follows the same rules as getStartIndex: 0 when unset, with hasStartIndex telling the
		// cases apart.
		return getStartIndex();
	}

	/** endIndex holds the longitude x 1e6. */
	public int getLongitude() {
		return getEndIndex();
	}

	@Override
	public void parseFrom(byte[] bytes) throws IOException {
		parseFrom(new ByteArrayInputStream(bytes));
	}

	@Override
	public void parseFrom(InputStream in) throws IOException {
		final CodedInputReader reader = new CodedInputReader(in);
		boolean done = false;
		// A tag with field number 0 or an IOException from readTag ends parsing; any field number
		// other than 1 or 2 is skipped with skipField.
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
				// Goes through the setter so that a decoded value, even 0, is marked present and
				// written again by writeTo.
				this.setStartIndex(reader.readInt32());
				break;
			case 2:
				this.setEndIndex(reader.readInt32());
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
		// Unset fields are left out entirely, so a PageRange with nothing set encodes to no bytes.
		if (hasStartIndex()) {
			writer.writeInt32(1, startIndex);
		}
		if (hasEndIndex()) {
			writer.writeInt32(2, endIndex);
		}
	}

}
