/*
 * Extends Detail with an enabled flag and gives that flag field number 10 in the same tag-driven
 * encoding. parseFrom reads tagged fields until it meets tag 0 or a failed tag read, filling the
 * inherited Detail fields and the flag. writeTo emits each present field, and it checks the flag
 * through a private presence bit that only setEnabled raises.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.Detail;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Preference extends Detail {
	protected boolean enabled;
	
	/**
	 * Bit 0x200 records that setEnabled ran, so a false flag is still written. No other bit of
	 * this mask is used in this class.
	 */
	private int presence;
	
	public Preference() {
		super();
	}
	
	public Preference setEnabled(boolean enabled) {
		this.presence |= 0x200;
		this.enabled = enabled;
		return this;
	}

	// Reports the flag's value
	public boolean getEnabled() {
		return this.enabled;
	}
	
	@Override
	public void parseFrom(byte[] buffer) throws IOException {
		parseFrom(new ByteArrayInputStream(buffer));
	}

	@Override
	public void parseFrom(InputStream stream) throws IOException {
		CodedInputReader input = new CodedInputReader(stream);

		boolean done = false;
		// A failed tag read is treated as end of input and ends the loop without an error. A tag
		// whose field number is 0 ends it the same way.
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
					// Unknown field numbers are skipped, so input carrying fields this class does
					// not know still parses.
					input.skipField(tag);
				}
				break;
				
				case 1: {
					name = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 2: {
					nick = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 3: {
					email = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 4: {
					phone = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 5: {
					setRank(input.readInt32());
				}
				break;

				case 6: {
					this.tag = new String(input.readBytes(), "UTF-8");
				}
				break;
				
				case 7: {
					alias = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 8: {
					// The attachment comes from getAttachment, and the bytes of field 8 are parsed
					// into it as a nested message of their own.
					attachment = getAttachment();
					byte[] bytes = input.readBytes();
					attachment.parseFrom(bytes);
				}
				break;

				case 9: {
					note = new String(input.readBytes(), "UTF-8");
				}
				break;

				case 10: {
					// Going through setEnabled rather than assigning the field raises bit 0x200,
					// so a parsed flag is written back out by writeTo.
					setEnabled(input.readBool());
				}
				break;
			}
		}
	}

	@Override
	public void writeTo(OutputStream stream) throws IOException {
		// Fields are written in a fixed order that is not field-number order. parseFrom matches on
		// field number, so this order does not affect a round trip.
		CodedOutputWriter output = new CodedOutputWriter(stream);

		if (this.hasName()) {
			output.writeBytes(1, this.name.getBytes("UTF-8"));
		}

		if (this.hasAttachment()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			this.attachment.writeTo(buffer);
			output.writeBytes(8, buffer.toByteArray());
		}

		if (this.hasRank()) {
			output.writeInt32(5, this.rank);
		}

		if (this.hasEmail()) {
			output.writeBytes(3, this.email.getBytes("UTF-8"));
		}

		if (this.hasPhone()) {
			output.writeBytes(4, this.phone.getBytes("UTF-8"));
		}

		if (this.hasNick()) {
			output.writeBytes(2, this.nick.getBytes("UTF-8"));
		}

		if (this.hasAlias()) {
			output.writeBytes(7, this.alias.getBytes("UTF-8"));
		}

		if ((this.presence & 0x200) != 0) {
			output.writeBool(10, this.enabled);
		}

		if (this.hasTag()) {
			output.writeBytes(6, this.tag.getBytes("UTF-8"));
		}

		if (this.hasNote()) {
			output.writeBytes(9, this.note.getBytes("UTF-8"));
		}
	}
}
