/*
 * Carries four integer margins and maps them to wire fields 1 to 4 in the order left, top, right,
 * bottom. Each setter sets a bit in presenceFlags, and writeTo emits only the margins whose bit is
 * set. parseFrom goes through the same setters, so decoded margins are marked present and are
 * written again on the next writeTo.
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

public  class  Margins extends  MessageBase {

	protected  int bottom  ;
	protected  int top  ;
	protected  int left  ;
	protected  int right  ;
	/**
	 * Bit 0 is left, 1 top, 2 right and 3 bottom; for example setTop(5) then setBottom(2) gives
	 * 0b1010, so writeTo emits field 4 with 2 and field 2 with 5 and leaves out left and right.
	 */
	private int presenceFlags;
	/**
	 * setter for the field:bottom
	 **/
	
	public Margins setBottom(int a) {
		presenceFlags |= (1 << 3);
		this.bottom = a;
		return this;
	}
	/**
	 * getter for the field:bottom
	 **/
	public int getBottom() {
		// Returns 0 for a margin that was never set; hasBottom tells that apart from an explicit
		// 0.
		return this.bottom;
	}
	public boolean hasBottom() {
		return (this.presenceFlags & (1 << 3)) != 0;
	}
	/**
	 * setter for the field:left
	 **/
	
	public Margins setLeft(int a) {
		presenceFlags |= (1 << 0);
		this.left = a;
		return this;
	}
	/**
	 * getter for the field:left
	 **/
	public int getLeft() {
		return this.left;
	}
	/**
	 * setter for the field:top
	 **/
	
	public Margins setTop(int a) {
		presenceFlags |= (1 << 1);
		this.top = a;
		return this;
	}
	public boolean hasLeft() {
		return (this.presenceFlags & (1 << 0)) != 0;
	}
	/**
	 * setter for the field:right
	 **/
	
	public Margins setRight(int a) {
		presenceFlags |= (1 << 2);
		this.right = a;
		return this;
	}
	public int getTop() {
		return this.top;
	}
	public boolean hasTop() {
		return (this.presenceFlags & (1 << 1)) != 0;
	}
	/**
	 * getter for the field:right
	 **/
	
	public int getRight() {
		return this.right;
	}
	public boolean hasRight() {
		return (this.presenceFlags & (1 << 2)) != 0;
	}

	@Override
	public void parseFrom(byte[] bytes) throws IOException {
		parseFrom(new ByteArrayInputStream(bytes));
	}

	@Override
	public void parseFrom(InputStream in) throws IOException {
		final CodedInputReader reader = new CodedInputReader(in);
		boolean done = false;
		// Ends on field number 0 or on an IOException from readTag, keeping the margins read so
		// far; unknown field numbers are skipped.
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
				this.setLeft(reader.readInt32());
				break;
			case 2:
				this.setTop(reader.readInt32());
				break;
			case 3:
				this.setRight(reader.readInt32());
				break;
			case 4:
				this.setBottom(reader.readInt32());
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
		// Fields go out in the order bottom, left, top, right, which the switch in parseFrom
		// accepts in any order.
		if (hasBottom()) {
			writer.writeInt32(4, bottom);
		}
		if (hasLeft()) {
			writer.writeInt32(1, left);
		}
		if (hasTop()) {
			writer.writeInt32(2, top);
		}
		if (hasRight()) {
			writer.writeInt32(3, right);
		}
	}

}
