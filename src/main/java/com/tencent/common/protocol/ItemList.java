/*
 * Holds a repeated list of Item messages and an optional version, encoded as field 3, one entry
 * per item, and field 2. parseFrom appends a freshly parsed Item for each field-3 occurrence,
 * creating the list on first use. writeTo serializes each item into its own buffer and writes the
 * entries in list order. The list is raw-typed, so writeTo's cast requires every element to be an
 * Item.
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
import java.util.ArrayList;

public class ItemList extends MessageBase {

	protected ArrayList items;

	protected int version;

	/* ---- Flags ---- */
	private int flags;

	public ItemList setItems(ArrayList value) {
		flags |= 0x00000004;
		items = value;
		return this;
	}

	public ArrayList getItems() {
		if (items == null) {
			items = new ArrayList<Item>();
		}
		return items;
	}

	public boolean hasItems() {
		// An empty list counts as absent, so writeTo emits no field 3 for it, and parsing that
		// output leaves items null.
		return items != null && !items.isEmpty();
	}

	public ItemList setVersion(int value) {
		flags |= 0x00000002;
		version = value;
		return this;
	}

	public int getVersion() {
		return version;
	}

	public boolean hasVersion() {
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

			case 2:
				setVersion(inputReader.readInt32());
				break;

			case 3:
				final Item item = new Item();
				item.parseFrom(inputReader.readBytes());
				// Goes through getItems so the first item creates the list; items already present
				// are kept and new ones are appended after them.
				getItems().add(item);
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
		if (hasItems()) {

			// Each element becomes a separate field-3 entry; three items produce three entries,
			// which the parser turns back into three appends in the same order.
			for (int i = 0; i < items.size(); i++) {

				final Item value = (Item) items.get(i);
				{
					final ByteArrayOutputStream output = new ByteArrayOutputStream();
					value.writeTo(output);
					outputWriter.writeBytes(3, output.toByteArray());
				}
			}
		}
		if (hasVersion()) {
			outputWriter.writeInt32(2, version);
		}
	}
}
