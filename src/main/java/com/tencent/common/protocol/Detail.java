/*
 * Models a record of eight optional strings, two optional ints and one nested PageRange message,
 * encoded as tagged fields 1 to 10. Strings and the nested message count as present when non-null,
 * while the two ints use bits in flags. Getters of reference fields lazily create an empty value,
 * which makes the matching has-method true and causes writeTo to emit that field. parseFrom
 * decodes strings as UTF-8 straight into the fields, ints through their setters, and the nested
 * message by parsing its bytes.
 */
package com.tencent.common.protocol;

import com.tencent.common.proto.message.PageRange;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Detail extends MessageBase {

	protected String name;

	protected PageRange attachment;

	protected int rank;

	protected String email;

	protected String phone;

	protected int age;

	protected String nick;

	protected String alias;

	protected String tag;

	protected String note;

	/* ---- Flags ---- */
	private int flags;

	public Detail setName(String value) {
		flags |= 0x00000001;
		name = value;
		return this;
	}

	/**
	 * Replaces null with an empty string, so after this call hasName returns true and writeTo
	 * emits field 1 with zero bytes.
	 */
	public String getName() {
		if (name == null) {
			name = new String();
		}
		return name;
	}

	/**
	 * Presence follows null-ness, so setName(null) makes the name absent again and it is not
	 * written.
	 */
	public boolean hasName() {
		return name != null;
	}

	public Detail setAttachment(PageRange value) {
		flags |= 0x00000080;
		attachment = value;
		return this;
	}

	/**
	 * Creates an empty PageRange on first access; parseFrom relies on this to get an instance to
	 * fill, and the call alone makes hasAttachment true.
	 */
	public PageRange getAttachment() {
		if (attachment == null) {
			attachment = new PageRange();
		}
		return attachment;
	}

	public boolean hasAttachment() {
		return attachment != null;
	}

	public Detail setRank(int value) {
		flags |= 0x00000010;
		rank = value;
		return this;
	}

	public int getRank() {
		return rank;
	}

	/**
	 * An int cannot be null, so presence comes from bit 0x10, which only setRank sets.
	 */
	public boolean hasRank() {
		return ((flags & 0x00000010) != 0);
	}

	public Detail setEmail(String value) {
		flags |= 0x00000004;
		email = value;
		return this;
	}

	public String getEmail() {
		if (email == null) {
			email = new String();
		}
		return email;
	}

	public boolean hasEmail() {
		return email != null;
	}

	public Detail setPhone(String value) {
		flags |= 0x00000008;
		phone = value;
		return this;
	}

	public String getPhone() {
		if (phone == null) {
			phone = new String();
		}
		return phone;
	}

	public boolean hasPhone() {
		return phone != null;
	}

	public Detail setAge(int value) {
		flags |= 0x00000200;
		age = value;
		return this;
	}

	public int getAge() {
		return age;
	}

	public boolean hasAge() {
		return ((flags & 0x00000200) != 0);
	}

	public Detail setNick(String value) {
		flags |= 0x00000002;
		nick = value;
		return this;
	}

	public String getNick() {
		if (nick == null) {
			nick = new String();
		}
		return nick;
	}

	public boolean hasNick() {
		return nick != null;
	}

	public Detail setAlias(String value) {
		flags |= 0x00000040;
		alias = value;
		return this;
	}

	public String getAlias() {
		if (alias == null) {
			alias = new String();
		}
		return alias;
	}

	public boolean hasAlias() {
		return alias != null;
	}

	public Detail setTag(String value) {
		flags |= 0x00000020;
		tag = value;
		return this;
	}

	public String getTag() {
		if (tag == null) {
			tag = new String();
		}
		return tag;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public Detail setNote(String value) {
		flags |= 0x00000100;
		note = value;
		return this;
	}

	public String getNote() {
		if (note == null) {
			note = new String();
		}
		return note;
	}

	public boolean hasNote() {
		return note != null;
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
				// Assigned directly rather than through setName; string presence is decided by
				// null-ness, so the outcome is the same.
				name = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 2:
				nick = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 3:
				email = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 4:
				phone = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 5:
				setRank(inputReader.readInt32());
				break;

			case 6:
				// The qualifier is needed because the local int named tag shadows this field.
				this.tag = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 7:
				alias = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 8:
				// Reuses any existing attachment, so a repeated field 8 is parsed into the same
				// instance rather than replacing it.
				attachment = getAttachment();
				attachment.parseFrom(inputReader.readBytes());
				break;

			case 9:
				note = new String(inputReader.readBytes(), "UTF-8");
				break;

			case 10:
				setAge(inputReader.readInt32());
				break;

			default:
				inputReader.skipField(tag);
				break;
			}
		}
	}

	/**
	 * Fields come out in member order 1, 8, 5, 3, 4, 10, 2, 7, 6, 9, not by number; the parser
	 * accepts any order.
	 */
	@Override
	public void writeTo(OutputStream outputStream) throws IOException {

		final CodedOutputWriter outputWriter = new CodedOutputWriter(
				outputStream);
		if (hasName()) {
			outputWriter.writeBytes(1, name.getBytes("UTF-8"));
		}
		if (hasAttachment()) {
			// The nested PageRange is serialized into a separate buffer first so its bytes can be
			// written as a single field-8 value.
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			attachment.writeTo(output);
			outputWriter.writeBytes(8, output.toByteArray());
		}
		if (hasRank()) {
			outputWriter.writeInt32(5, rank);
		}
		if (hasEmail()) {
			outputWriter.writeBytes(3, email.getBytes("UTF-8"));
		}
		if (hasPhone()) {
			outputWriter.writeBytes(4, phone.getBytes("UTF-8"));
		}
		if (hasAge()) {
			outputWriter.writeInt32(10, age);
		}
		if (hasNick()) {
			outputWriter.writeBytes(2, nick.getBytes("UTF-8"));
		}
		if (hasAlias()) {
			outputWriter.writeBytes(7, alias.getBytes("UTF-8"));
		}
		if (hasTag()) {
			outputWriter.writeBytes(6, tag.getBytes("UTF-8"));
		}
		if (hasNote()) {
			outputWriter.writeBytes(9, note.getBytes("UTF-8"));
		}
	}
}
