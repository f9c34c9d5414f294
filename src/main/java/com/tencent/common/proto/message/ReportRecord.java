/*
 * Holds one report record: a repeated list of UTF-8 tags, a title and a source, a RefreshState, a
 * 64-bit timestamp and a nested PageRange. parseFrom fills these from wire fields 1 to 6, and
 * writeTo sends back only the fields that are present. Only the timestamp's presence comes from
 * presenceFlags; the other fields count as present when non-null, or, for tags, when non-empty.
 * Getters create defaults on first use, so reading an unset field also makes it present for
 * writeTo.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.MessageBase;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public  class  ReportRecord extends  MessageBase {

	protected  ArrayList tags  ;
	protected  String title  ;
	protected  String source  ;
	protected  RefreshState state  ;
	protected  long timestamp  ;
	protected  PageRange detail  ;
	/**
	 * Bits 0 to 5 are set by the setters, but only bit 4, for timestamp, is read.
	 */
	private int presenceFlags;
	/**
	 * setter for the field:detail
	 **/
	
	public ReportRecord setDetail(PageRange a) {
		presenceFlags |= (1 << 5);
		this.detail = a;
		return this;
	}
	/**
	 * getter for the field:detail
	 **/
	public PageRange getDetail() {
		// Creating an empty PageRange here makes hasDetail true, so writeTo then sends field 6
		// holding that PageRange's encoding, which is empty if nothing was set on it.
		if (this.detail == null) {
			this.detail = new PageRange();
		}
		return this.detail;
	}
	public boolean hasDetail() {
		return this.detail != null;
	}
	/**
	 * setter for the field:timestamp
	 **/
	
	public ReportRecord setTimestamp(long a) {
		presenceFlags |= (1 << 4);
		this.timestamp = a;
		return this;
	}
	/**
	 * getter for the field:timestamp
	 **/
	public long getTimestamp() {
		return this.timestamp;
	}
	public boolean hasTimestamp() {
		return (this.presenceFlags & (1 << 4)) != 0;
	}
	/**
	 * setter for the field:state
	 **/
	
	public ReportRecord setState(RefreshState a) {
		presenceFlags |= (1 << 3);
		this.state = a;
		return this;
	}
	/**
	 * getter for the field:state
	 **/
	public RefreshState getState() {
		if (this.state == null) {
			// Defaults to the first constant, REFRESH_STATE_DONE, and keeps it, so hasState
			// becomes true.
			this.state = RefreshState.values()[0];
		}
		return this.state;
	}
	public boolean hasState() {
		return this.state != null;
	}
	/**
	 * setter for the field:title
	 **/
	
	public ReportRecord setTitle(String a) {
		presenceFlags |= (1 << 1);
		this.title = a;
		return this;
	}
	/**
	 * getter for the field:title
	 **/
	public String getTitle() {
		if (this.title == null) {
			this.title = new String();
		}
		return this.title;
	}
	public boolean hasTitle() {
		return this.title != null;
	}
	/**
	 * setter for the field:tags
	 **/
	
	public ReportRecord setTags(ArrayList a) {
		presenceFlags |= (1 << 0);
		this.tags = a;
		return this;
	}
	/**
	 * getter for the field:tags
	 **/
	public ArrayList getTags() {
		if (this.tags == null) {
			this.tags = new ArrayList();
		}
		return this.tags;
	}
	public boolean hasTags() {
		return this.tags != null && !this.tags.isEmpty();
	}
	/**
	 * setter for the field:source
	 **/
	
	public ReportRecord setSource(String a) {
		presenceFlags |= (1 << 2);
		this.source = a;
		return this;
	}
	/**
	 * getter for the field:source
	 **/
	public String getSource() {
		if (this.source == null) {
			this.source = new String();
		}
		return this.source;
	}
	public boolean hasSource() {
		return this.source != null;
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
				final String a = new String(reader.readBytes(), "UTF-8");
				// Each field-1 entry adds one tag, so repeated tags arrive as separate fields and
				// keep their order.
				this.getTags().add(a);
				break;
			case 2:
				this.title = new String(reader.readBytes(), "UTF-8");
				break;
			case 3:
				this.source = new String(reader.readBytes(), "UTF-8");
				break;
			case 4:
				// The ordinal is checked against RefreshState's bounds: 1 selects
				// REFRESH_STATE_LOADING, while -1 or 2 is ignored and leaves state as it was.
				final int b = reader.readInt32();
				final RefreshState[] states = RefreshState.values();
				if (b >= 0 && b < states.length) {
					this.state = states[b];
				}
				break;
			case 5:
				this.setTimestamp(reader.readUInt64());
				break;
			case 6:
				// Reuses an existing detail, so a second field-6 entry parses into the same
				// PageRange and overrides only the fields it carries.
				detail = getDetail();
				detail.parseFrom(reader.readBytes());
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
		if (hasDetail()) {
			final ByteArrayOutputStream bout = new ByteArrayOutputStream();
			detail.writeTo(bout);
			writer.writeBytes(6, bout.toByteArray());
		}
		if (hasTimestamp()) {
			writer.writeInt64(5, timestamp);
		}
		if (hasState()) {
			// Sent as the enum ordinal, the inverse of the index lookup in parseFrom.
			writer.writeInt32(4, state.ordinal());
		}
		if (hasTitle()) {
			writer.writeBytes(2, title.getBytes("UTF-8"));
		}
		if (hasTags()) {
			for (int i = 0;i < tags.size(); i++) {
				// Each element must be a String, and one field-1 entry is written per tag.
				final String a = (String) tags.get(i);
				writer.writeBytes(1, a.getBytes("UTF-8"));
			}
		}
		if (hasSource()) {
			writer.writeBytes(3, source.getBytes("UTF-8"));
		}
	}

}
