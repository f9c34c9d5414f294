/*
 * Wraps a repeated list of TagList messages, each carried as wire field 1 whose bytes are that
 * TagList's own encoding. parseFrom decodes and appends every field-1 entry to items, and writeTo
 * encodes each element into its own buffer and writes it in list order.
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

public  class  ItemsContainer extends  MessageBase {

	protected  ArrayList items  ;
	/**
	 * getter for the field:items
	 **/
	public ArrayList getItems() {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		return this.items;
	}
	public boolean hasItems() {
		// An empty list counts as absent, so writeTo emits nothing for it.
		return this.items != null && !this.items.isEmpty();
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
				final TagList a = new TagList();
				a.parseFrom(reader.readBytes());
				// Appends to what items already holds, so parsing into a used instance adds to the
				// old entries rather than replacing them.
				this.getItems().add(a);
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
		if (hasItems()) {
			for (int i = 0;i < items.size(); i++) {
				// Every element must be a TagList, or this cast throws ClassCastException.
				final TagList a = (TagList) items.get(i);
				final ByteArrayOutputStream bout = new ByteArrayOutputStream();
				a.writeTo(bout);
				writer.writeBytes(1, bout.toByteArray());
			}
		}
	}

}
