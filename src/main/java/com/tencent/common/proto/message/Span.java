/*
 * Pairs two Detail messages, first under field 3 and second under field 4, and converts them to
 * and from the tagged encoding. Each side counts as present when non-null. The lazy getters create
 * an empty Detail on first use, which also makes that side present for writeTo. The setters raise
 * bits 0x4 and 0x8 in the private mask, but the has methods do not read it.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.MessageBase;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Span extends MessageBase {
	protected Detail first;
	protected Detail second;
	
	private int presence;
	
	public Span() {
		super();
	}
	
	public Span setFirst(Detail first) {
		this.presence |= 0x4;
		this.first = first;
		return this;
	}
	
	public Detail getFirst() {
		if (first == null) {
			first = new Detail();
		}
		return first;
	}
	
	public boolean hasFirst() {
		return first != null;
	}

	public Span setSecond(Detail second) {
		this.presence |= 0x8;
		this.second = second;
		return this;
	}
	
	public Detail getSecond() {
		if (second == null) {
			second = new Detail();
		}
		return second;
	}
	
	public boolean hasSecond() {
		return second != null;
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
				
				case 3: {
					// getFirst supplies the existing Detail or a new empty one, and the bytes of
					// field 3 are parsed into it as a nested message.
					first = getFirst();
					byte[] bytes = input.readBytes();
					this.first.parseFrom(bytes);
				}
				break;
				
				case 4: {
					second = getSecond();
					byte[] bytes = input.readBytes();
					this.second.parseFrom(bytes);
				}
				break;
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream stream) throws IOException {
		CodedOutputWriter output = new CodedOutputWriter(stream);

		if (this.hasFirst()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Each Detail is serialised into its own buffer first so that its bytes can be written
			// as a single bytes field under its number.
			this.first.writeTo(buffer);
			output.writeBytes(3, buffer.toByteArray());
		}

		if (this.hasSecond()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			this.second.writeTo(buffer);
			output.writeBytes(4, buffer.toByteArray());
		}
	}
}
