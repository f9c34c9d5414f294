/*
 * Holds a feed request of three integers and three strings and converts it to and from tagged wire
 * fields through CodedInputReader and CodedOutputWriter. An integer field counts as present once
 * its setter has run, which is recorded in presenceFlags, while a string field counts as present
 * whenever it is non-null. writeTo emits only present fields, and parseFrom sets integers back
 * through their setters, so a round trip keeps which integers were set, explicit zeros included.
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

public  class  FeedRequest extends  MessageBase {

	protected  String extra  ;
	protected  String key  ;
	protected  int pageSize  ;
	protected  int mode  ;
	protected  int pageNum  ;
	protected  String token  ;
	/**
	 * Bit 0 is key, 1 pageSize, 2 mode, 3 pageNum and 4 token, but only bits 1 to 3 are read, by
	 * the integer has-methods; for example setMode(0) sets bit 2 (value 4), so hasMode is true and
	 * a zero mode is still written.
	 */
	private int presenceFlags;
	/**
	 * setter for the field:pageNum
	 **/
	
	public FeedRequest setPageNum(int a) {
		presenceFlags |= (1 << 3);
		this.pageNum = a;
		return this;
	}
	/**
	 * getter for the field:pageNum
	 **/
	public int getPageNum() {
		return this.pageNum;
	}
	public boolean hasPageNum() {
		return (this.presenceFlags & (1 << 3)) != 0;
	}
	/**
	 * setter for the field:pageSize
	 **/
	
	public FeedRequest setPageSize(int a) {
		presenceFlags |= (1 << 1);
		this.pageSize = a;
		return this;
	}
	public boolean hasPageSize() {
		return (this.presenceFlags & (1 << 1)) != 0;
	}
	/**
	 * setter for the field:token
	 **/
	
	public FeedRequest setToken(String a) {
		presenceFlags |= (1 << 4);
		this.token = a;
		return this;
	}
	/**
	 * getter for the field:token
	 **/
	public String getToken() {
		// Stores an empty string on first read, so after this call hasToken is true and writeTo
		// emits field 5 with no bytes.
		if (this.token == null) {
			this.token = new String();
		}
		return this.token;
	}
	public boolean hasToken() {
		return this.token != null;
	}
	/**
	 * setter for the field:mode
	 **/
	
	public FeedRequest setMode(int a) {
		presenceFlags |= (1 << 2);
		this.mode = a;
		return this;
	}
	public boolean hasMode() {
		return (this.presenceFlags & (1 << 2)) != 0;
	}
	public boolean hasExtra() {
		return this.extra != null;
	}
	/**
	 * setter for the field:key
	 **/
	
	public FeedRequest setKey(String a) {
		presenceFlags |= (1 << 0);
		this.key = a;
		return this;
	}
	public boolean hasKey() {
		return this.key != null;
	}

	@Override
	public void parseFrom(byte[] bytes) throws IOException {
		parseFrom(new ByteArrayInputStream(bytes));
	}

	@Override
	public void parseFrom(InputStream in) throws IOException {
		final CodedInputReader reader = new CodedInputReader(in);
		boolean done = false;
		// Stops on a tag with field number 0 or when readTag throws, keeping the fields read so
		// far; an exception while reading a field's value propagates.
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
				// Strings are assigned directly, because their presence comes from being non-null
				// rather than from presenceFlags.
				this.key = new String(reader.readBytes(), "UTF-8");
				break;
			case 2:
				this.setPageSize(reader.readInt32());
				break;
			case 3:
				this.setMode(reader.readInt32());
				break;
			case 4:
				this.setPageNum(reader.readInt32());
				break;
			case 5:
				this.token = new String(reader.readBytes(), "UTF-8");
				break;
			case 6:
				this.extra = new String(reader.readBytes(), "UTF-8");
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
		if (hasPageNum()) {
			writer.writeInt32(4, pageNum);
		}
		if (hasPageSize()) {
			writer.writeInt32(2, pageSize);
		}
		if (hasToken()) {
			writer.writeBytes(5, token.getBytes("UTF-8"));
		}
		if (hasMode()) {
			writer.writeInt32(3, mode);
		}
		if (hasExtra()) {
			writer.writeBytes(6, extra.getBytes("UTF-8"));
		}
		if (hasKey()) {
			writer.writeBytes(1, key.getBytes("UTF-8"));
		}
	}

}
