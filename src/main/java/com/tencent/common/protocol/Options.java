/*
 * Holds five optional booleans, encoded as fields 1 to 5, with presence tracked per field by a bit
 * in flags, so an explicit false is told apart from unset. Setters set the bit and the value
 * together. parseFrom routes each field number through the matching setter, and writeTo emits only
 * fields whose bit is set. Unknown fields are skipped, and an IOException while reading a tag ends
 * parsing without being rethrown.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Options extends MessageBase {

	protected boolean enabled;

	protected boolean visible;

	protected boolean locked;

	protected boolean hidden;

	protected boolean active;

	/* ---- Flags ---- */
	private int flags;

	/**
	 * Each bit is 1 shifted left by the field number minus one; for example, visible (field 5)
	 * uses 0x10, so flags 0x11 means enabled and visible were set.
	 */
	public Options setEnabled(boolean value) {
		flags |= 0x00000001;
		enabled = value;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean hasEnabled() {
		return ((flags & 0x00000001) != 0);
	}

	public Options setVisible(boolean value) {
		flags |= 0x00000010;
		visible = value;
		return this;
	}

	public boolean hasVisible() {
		return ((flags & 0x00000010) != 0);
	}

	public Options setLocked(boolean value) {
		flags |= 0x00000008;
		locked = value;
		return this;
	}

	public boolean hasLocked() {
		return ((flags & 0x00000008) != 0);
	}

	public Options setHidden(boolean value) {
		flags |= 0x00000004;
		hidden = value;
		return this;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean hasHidden() {
		return ((flags & 0x00000004) != 0);
	}

	public Options setActive(boolean value) {
		flags |= 0x00000002;
		active = value;
		return this;
	}

	public boolean isActive() {
		return active;
	}

	public boolean hasActive() {
		return ((flags & 0x00000002) != 0);
	}

	@Override
	public void parseFrom(byte[] buffer) throws IOException {
		parseFrom(new ByteArrayInputStream(buffer));
	}

	@Override
	public void parseFrom(InputStream inputStream) throws IOException {
		final CodedInputReader inputReader = new CodedInputReader(inputStream);

		boolean buildDone = false;
		while (!buildDone) {
			int tag = 0;

			try {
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
				// Every value goes through its setter, so even a false read from the stream marks
				// the field present and it is written back out.
				setEnabled(inputReader.readBool());
				break;

			case 2:
				setActive(inputReader.readBool());
				break;

			case 3:
				setHidden(inputReader.readBool());
				break;

			case 4:
				setLocked(inputReader.readBool());
				break;

			case 5:
				setVisible(inputReader.readBool());
				break;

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
		// The output order is 1, 5, 4, 3, 2; the reader dispatches by number and does not depend
		// on it.
		if (hasEnabled()) {
			outputWriter.writeBool(1, enabled);
		}
		if (hasVisible()) {
			outputWriter.writeBool(5, visible);
		}
		if (hasLocked()) {
			outputWriter.writeBool(4, locked);
		}
		if (hasHidden()) {
			outputWriter.writeBool(3, hidden);
		}
		if (hasActive()) {
			outputWriter.writeBool(2, active);
		}
	}
}
