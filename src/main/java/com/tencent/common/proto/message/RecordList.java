/*
 * Wraps a repeated list of ReportRecord messages, each carried as wire field 1 with the record's
 * own encoding nested as bytes. parseFrom decodes and appends each entry in arrival order, and
 * writeTo re-encodes every element into a fresh buffer before writing it.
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

public  class  RecordList extends  MessageBase {

	protected  ArrayList records  ;
	/**
	 * getter for the field:records
	 **/
	public ArrayList getRecords() {
		if (this.records == null) {
			this.records = new ArrayList();
		}
		return this.records;
	}
	public boolean hasRecords() {
		// An empty list is treated as absent, so nothing is written for it.
		return this.records != null && !this.records.isEmpty();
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
				final ReportRecord a = new ReportRecord();
				a.parseFrom(reader.readBytes());
				// Appends rather than replaces, so parsing twice into one instance keeps the first
				// batch of records.
				this.getRecords().add(a);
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
		if (hasRecords()) {
			for (int i = 0;i < records.size(); i++) {
				// Elements must be ReportRecord instances, or this cast throws.
				final ReportRecord a = (ReportRecord) records.get(i);
				final ByteArrayOutputStream bout = new ByteArrayOutputStream();
				a.writeTo(bout);
				writer.writeBytes(1, bout.toByteArray());
			}
		}
	}

}
