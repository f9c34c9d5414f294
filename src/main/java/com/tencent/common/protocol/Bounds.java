/*
 * Holds five optional 32-bit integers and converts them to and from tagged fields numbered 1 to 5.
 * Each setter records presence by setting its own bit in flags, and the has-methods test that bit,
 * so a field explicitly set to zero is still told apart from one never set. writeTo emits only the
 * present fields, in member order rather than field-number order. parseFrom dispatches by field
 * number through the same setters, so it accepts any order and marks every field it reads as
 * present.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Bounds extends MessageBase {

	protected int width;

	protected int height;

	protected int depth;

	protected int offset;

	protected int count;

	/* ---- Flags ---- */
	private int flags;

	/**
	 * Width owns bit 0x4; the bits are independent, so calling setHeight then setWidth leaves
	 * flags at 0x5.
	 */
	public Bounds setWidth(int value) {
		flags |= 0x00000004;
		width = value;
		return this;
	}

	public int getWidth() {
		return width;
	}

	public boolean hasWidth() {
		return ((flags & 0x00000004) != 0);
	}

	public Bounds setHeight(int value) {
		flags |= 0x00000001;
		height = value;
		return this;
	}

	public int getHeight() {
		return height;
	}

	public boolean hasHeight() {
		return ((flags & 0x00000001) != 0);
	}

	public Bounds setDepth(int value) {
		flags |= 0x00000002;
		depth = value;
		return this;
	}

	public boolean hasDepth() {
		return ((flags & 0x00000002) != 0);
	}

	public Bounds setOffset(int value) {
		flags |= 0x00000008;
		offset = value;
		return this;
	}

	public boolean hasOffset() {
		return ((flags & 0x00000008) != 0);
	}

	public Bounds setCount(int value) {
		flags |= 0x00000010;
		count = value;
		return this;
	}

	public int getCount() {
		return count;
	}

	public boolean hasCount() {
		return ((flags & 0x00000010) != 0);
	}

	@Override
	public void parseFrom(byte[] buffer) throws IOException {
		parseFrom(new ByteArrayInputStream(buffer));
	}

	@Override
	public void parseFrom(InputStream inputStream) throws IOException {
		final CodedInputReader inputReader = new CodedInputReader(inputStream);

		// The loop ends either on a tag whose field number is 0 or when reading a tag throws.
		boolean buildDone = false;
		while (!buildDone) {
			int tag = 0;

			try {
				// Any IOException while reading a tag ends the loop without rethrowing, so an
				// exhausted or truncated stream keeps the fields read so far; exceptions from the
				// value reads below still propagate.
				tag = inputReader.readTag();
			} catch (IOException e) {
				break;
			}

			final int fieldNumber = WireFormat.getFieldNumber(tag);
			switch (fieldNumber) {
			// field number 0 marks the end of the message
			case 0:
				buildDone = true;
				break;

			case 1:
				setHeight(inputReader.readInt32());
				break;

			case 2:
				setDepth(inputReader.readInt32());
				break;

			case 3:
				setWidth(inputReader.readInt32());
				break;

			case 4:
				setOffset(inputReader.readInt32());
				break;

			case 5:
				setCount(inputReader.readInt32());
				break;

			// Unrecognized field numbers are skipped according to their tag instead of failing the
			// parse.
			default:
				inputReader.skipField(tag);
				break;
			}
		}
	}

	@Override
	public void writeTo(OutputStream outputStream) throws IOException {

		final CodedOutputWriter outputWriter = new CodedOutputWriter(
				outputStream);
		// Height is field 1 and width field 3, so the output order is 3, 1, 2, 4, 5; the parser
		// does not depend on that order.
		if (hasWidth()) {
			outputWriter.writeInt32(3, width);
		}
		if (hasHeight()) {
			outputWriter.writeInt32(1, height);
		}
		if (hasDepth()) {
			outputWriter.writeInt32(2, depth);
		}
		if (hasOffset()) {
			outputWriter.writeInt32(4, offset);
		}
		if (hasCount()) {
			outputWriter.writeInt32(5, count);
		}
	}
}
