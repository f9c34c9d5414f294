/*
 * Models a record with two timestamps, several strings, an enum and two nested messages, encoded
 * as tagged fields 1 to 5, 7 and 12 to 15. Numeric fields track presence with bits in flags;
 * strings, nested messages and the enum count as present when non-null. parseFrom dispatches by
 * field number and fills nested SwitchState and Options instances by parsing their bytes. writeTo
 * mirrors it field by field, serializing each nested message into its own buffer first.
 */
package com.tencent.common.protocol;

import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Item extends MessageBase {

	protected long startTime;

	protected String title;

	protected String author;

	protected long endTime;

	protected String summary;

	protected SwitchState meta;

	protected RouteClickAction level;

	protected String label;

	protected Options options;

	protected int priority;

	/* ---- Flags ---- */
	private int flags;

	public Item setStartTime(long value) {
		flags |= 0x00000010;
		startTime = value;
		return this;
	}

	public boolean hasStartTime() {
		return ((flags & 0x00000010) != 0);
	}

	/**
	 * Sets no flag bit; title presence is only its null-ness, so passing null removes it from the
	 * output.
	 */
	public Item setTitle(String value) {
		title = value;
		return this;
	}

	public String getTitle() {
		if (title == null) {
			title = new String();
		}
		return title;
	}

	public boolean hasTitle() {
		return title != null;
	}

	public Item setAuthor(String value) {
		author = value;
		return this;
	}

	public String getAuthor() {
		if (author == null) {
			author = new String();
		}
		return author;
	}

	public boolean hasAuthor() {
		return author != null;
	}

	public Item setEndTime(long value) {
		flags |= 0x00000008;
		endTime = value;
		return this;
	}

	public long getEndTime() {
		return endTime;
	}

	public boolean hasEndTime() {
		return ((flags & 0x00000008) != 0);
	}

	public String getSummary() {
		if (summary == null) {
			summary = new String();
		}
		return summary;
	}

	public boolean hasSummary() {
		return summary != null;
	}

	public SwitchState getMeta() {
		if (meta == null) {
			meta = new SwitchState();
		}
		return meta;
	}

	public boolean hasMeta() {
		return meta != null;
	}

	/**
	 * Falls back to the first RouteClickAction constant when unset, which also makes hasLevel true
	 * and causes field 14 to be written with ordinal 0.
	 */
	public RouteClickAction getLevel() {
		if (level == null) {
			level = RouteClickAction.values()[0];
		}
		return level;
	}

	public boolean hasLevel() {
		return level != null;
	}

	/**
	 * Label is present only when non-null; in this class it is filled only by parsing field 7.
	 */
	public boolean hasLabel() {
		return label != null;
	}

	public Options getOptions() {
		if (options == null) {
			options = new Options();
		}
		return options;
	}

	public boolean hasOptions() {
		return options != null;
	}

	public Item setPriority(int value) {
		flags |= 0x00000001;
		priority = value;
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public boolean hasPriority() {
		return ((flags & 0x00000001) != 0);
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
				setPriority(inputReader.readInt32());
				break;

			case 2:
				author = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 3:
				title = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 4:
				setEndTime(inputReader.readUInt64());
				break;

			case 5:
				setStartTime(inputReader.readUInt64());
				break;

			case 7:
				label = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 12:
				// getOptions reuses an existing instance, so repeated field-12 occurrences are
				// parsed into one object.
				options = getOptions();
				options.parseFrom(inputReader.readBytes());
				break;

			case 13:
				meta = getMeta();
				meta.parseFrom(inputReader.readBytes());
				break;

			case 14:
				// Ordinals outside 0 to values().length - 1 are dropped and level keeps its
				// previous value; for example, -1 on an unset item leaves level null, so hasLevel
				// stays false.
				final int levelValue = inputReader.readInt32();
				if (levelValue >= 0 && levelValue < RouteClickAction.values().length) {
					level = RouteClickAction.values()[levelValue];
				}
				break;

			case 15:
				summary = new String(inputReader.readBytes(), "UTF-8");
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
		// Fields are emitted in member order 5, 3, 2, 4, 15, 13, 14, 7, 12, 1; parseFrom does not
		// rely on this order.
		if (hasStartTime()) {
			outputWriter.writeInt64(5, startTime);
		}
		if (hasTitle()) {
			outputWriter.writeBytes(3, title.getBytes("UTF-8"));
		}
		if (hasAuthor()) {
			outputWriter.writeBytes(2, author.getBytes("UTF-8"));
		}
		if (hasEndTime()) {
			outputWriter.writeInt64(4, endTime);
		}
		if (hasSummary()) {
			outputWriter.writeBytes(15, summary.getBytes("UTF-8"));
		}
		if (hasMeta()) {
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			meta.writeTo(output);
			outputWriter.writeBytes(13, output.toByteArray());
		}
		if (hasLevel()) {
			// The enum is written as its ordinal and read back by indexing values(), so a value
			// round-trips only while the constant order stays the same.
			outputWriter.writeInt32(14, level.ordinal());
		}
		if (hasLabel()) {
			outputWriter.writeBytes(7, label.getBytes("UTF-8"));
		}
		if (hasOptions()) {
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			options.writeTo(output);
			outputWriter.writeBytes(12, output.toByteArray());
		}
		if (hasPriority()) {
			outputWriter.writeInt32(1, priority);
		}
	}
}
