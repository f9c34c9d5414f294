/*
 * Keeps a list of Span messages, all sent under field 1 with one entry per Span. parseFrom appends
 * each decoded Span to the list without clearing it, and writeTo writes the Spans back in list
 * order.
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

public class SpanList extends MessageBase {
	protected ArrayList spans;
	
	public SpanList() {
		super();
	}
	
	public ArrayList getSpans() {
		if (spans == null) {
			spans = new ArrayList();
		}
		return spans;
	}

	/**
	 * Setting the list to null rather than emptying it leaves any list returned earlier by
	 * getSpans untouched. That list is no longer linked to this object.
	 */
	public SpanList clearSpans() {
		spans = null;
		return this;
	}
	
	public boolean hasSpans() {
		return spans != null && !spans.isEmpty();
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
					Span item = new Span();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getSpans().add(item);
				}
				break;
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream stream) throws IOException {
		CodedOutputWriter output = new CodedOutputWriter(stream);

		if (this.hasSpans()) {
			for (int i = 0; i < this.spans.size(); i++) {
				// The cast requires every element to be a Span; anything else added through
				// getSpans makes writeTo throw ClassCastException.
				Span span = (Span) this.spans.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				span.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();
				output.writeBytes(1, bytes);
			}
		}
	}
}
