/*
 * Combines a status code, two strings, a nested Bounds and two repeated lists of Document and
 * Detail messages, encoded as fields 1 to 6. The int uses a flag bit for presence, strings and
 * Bounds count when non-null, and lists only when non-empty. parseFrom parses nested and repeated
 * entries from their bytes through each type's own parseFrom, appending list entries in arrival
 * order. writeTo serializes every nested message into a temporary buffer and writes it as one
 * bytes field.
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

public class Response extends MessageBase {

	protected int code;

	/**
	 * Raw-typed list; writeTo casts each element to Document, so any other type added through
	 * getSummaries fails there.
	 */
	protected ArrayList summaries;

	protected String caption;

	protected String description;

	/**
	 * Raw-typed like summaries; writeTo casts each element to Detail.
	 */
	protected ArrayList details;

	protected Bounds bounds;

	/* ---- Flags ---- */
	private int flags;

	public Response setCode(int value) {
		flags |= 0x00000008;
		code = value;
		return this;
	}

	public int getCode() {
		return code;
	}

	public boolean hasCode() {
		return ((flags & 0x00000008) != 0);
	}

	public Response setSummaries(ArrayList value) {
		flags |= 0x00000002;
		summaries = value;
		return this;
	}

	/**
	 * Creates the list on first call; parseFrom appends through this method, so parsed entries add
	 * to any list already present.
	 */
	public ArrayList getSummaries() {
		if (summaries == null) {
			summaries = new ArrayList<Document>();
		}
		return summaries;
	}

	/**
	 * An empty list is treated as absent, so nothing is written for field 2.
	 */
	public boolean hasSummaries() {
		return summaries != null && !summaries.isEmpty();
	}

	public Response setCaption(String value) {
		flags |= 0x00000010;
		caption = value;
		return this;
	}

	public String getCaption() {
		if (caption == null) {
			caption = new String();
		}
		return caption;
	}

	public boolean hasCaption() {
		return caption != null;
	}

	public Response setDescription(String value) {
		flags |= 0x00000020;
		description = value;
		return this;
	}

	public String getDescription() {
		if (description == null) {
			description = new String();
		}
		return description;
	}

	public boolean hasDescription() {
		return description != null;
	}

	public Response setDetails(ArrayList value) {
		flags |= 0x00000004;
		details = value;
		return this;
	}

	public ArrayList getDetails() {
		if (details == null) {
			details = new ArrayList<Detail>();
		}
		return details;
	}

	public boolean hasDetails() {
		return details != null && !details.isEmpty();
	}

	public Response setBounds(Bounds value) {
		flags |= 0x00000001;
		bounds = value;
		return this;
	}

	public Bounds getBounds() {
		if (bounds == null) {
			bounds = new Bounds();
		}
		return bounds;
	}

	/**
	 * Presence is based on null, so once getBounds has been called, an empty Bounds counts as
	 * present and is written as field 1 with no inner fields.
	 */
	public boolean hasBounds() {
		return bounds != null;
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
				// Reuses an existing Bounds, so a repeated field 1 parses into the same instance;
				// because Bounds parsing goes through setters, later values overwrite earlier ones
				// field by field.
				bounds = getBounds();
				bounds.parseFrom(inputReader.readBytes());
				break;

			case 2:
				final Document summary = new Document();
				summary.parseFrom(inputReader.readBytes());
				getSummaries().add(summary);
				break;

			case 3:
				final Detail detail = new Detail();
				detail.parseFrom(inputReader.readBytes());
				getDetails().add(detail);
				break;

			case 4:
				setCode(inputReader.readInt32());
				break;

			case 5:
				// Assigned directly; caption presence is null-based, so bypassing setCaption does
				// not change hasCaption.
				caption = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 6:
				description = new String(inputReader.readBytes(), "UTF-8");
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
		// The output order is 4, 2, 5, 6, 3, 1, and each list entry is a separate occurrence of
		// its field number.
		if (hasCode()) {
			outputWriter.writeInt32(4, code);
		}
		if (hasSummaries()) {

			for (int i = 0; i < summaries.size(); i++) {

				final Document value = (Document) summaries.get(i);
				{
					// Each document is serialized into its own buffer so its complete bytes can be
					// passed as one field-2 value.
					final ByteArrayOutputStream output = new ByteArrayOutputStream();
					value.writeTo(output);
					outputWriter.writeBytes(2, output.toByteArray());
				}
			}
		}
		if (hasCaption()) {
			outputWriter.writeBytes(5, caption.getBytes("UTF-8"));
		}
		if (hasDescription()) {
			outputWriter.writeBytes(6, description.getBytes("UTF-8"));
		}
		if (hasDetails()) {

			for (int i = 0; i < details.size(); i++) {

				final Detail value = (Detail) details.get(i);
				{
					final ByteArrayOutputStream output = new ByteArrayOutputStream();
					value.writeTo(output);
					outputWriter.writeBytes(3, output.toByteArray());
				}
			}
		}
		if (hasBounds()) {
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			bounds.writeTo(output);
			outputWriter.writeBytes(1, output.toByteArray());
		}
	}
}
