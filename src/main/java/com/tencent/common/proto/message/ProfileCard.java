/*
 * Holds five text fields and one boolean, reading and writing them as UTF-8 byte fields 1 to 5 and
 * a boolean field 6. A text field counts as present whenever it is non-null, while featured is
 * present only after setFeatured runs, which sets bit 5 of presenceFlags. Each string getter turns
 * a null field into an empty string, which from then on counts as present and is written by
 * writeTo. parseFrom assigns strings directly and sets featured through its setter.
 */
package com.tencent.common.proto.message;

import com.tencent.common.protocol.MessageBase;
import com.tencent.wire.CodedInputReader;
import com.tencent.wire.CodedOutputWriter;
import com.tencent.wire.WireFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public  class  ProfileCard extends  MessageBase {

	protected  String name  ;
	protected  String author  ;
	protected  String description  ;
	protected  String category  ;
	protected  String avatarUrl  ;
	protected  boolean featured  ;
	/**
	 * Bits 0 to 4 are set by the string setters, but only bit 5 is read, by hasFeatured.
	 */
	private int presenceFlags;
	/**
	 * setter for the field:avatarUrl
	 **/
	
	public ProfileCard setAvatarUrl(String a) {
		presenceFlags |= (1 << 4);
		// Passing null leaves the field absent for writeTo even though bit 4 stays set, since
		// hasAvatarUrl checks for null.
		this.avatarUrl = a;
		return this;
	}
	/**
	 * getter for the field:avatarUrl
	 **/
	public String getAvatarUrl() {
		// For example, on a fresh card getAvatarUrl returns "" and hasAvatarUrl becomes true, so
		// writeTo then emits field 5 with zero bytes.
		if (this.avatarUrl == null) {
			this.avatarUrl = new String();
		}
		return this.avatarUrl;
	}
	public boolean hasAvatarUrl() {
		return this.avatarUrl != null;
	}
	/**
	 * setter for the field:description
	 **/
	
	public ProfileCard setDescription(String a) {
		presenceFlags |= (1 << 2);
		this.description = a;
		return this;
	}
	/**
	 * getter for the field:description
	 **/
	public String getDescription() {
		if (this.description == null) {
			this.description = new String();
		}
		return this.description;
	}
	public boolean hasDescription() {
		return this.description != null;
	}
	/**
	 * setter for the field:author
	 **/
	
	public ProfileCard setAuthor(String a) {
		presenceFlags |= (1 << 1);
		this.author = a;
		return this;
	}
	/**
	 * getter for the field:author
	 **/
	public String getAuthor() {
		if (this.author == null) {
			this.author = new String();
		}
		return this.author;
	}
	public boolean hasAuthor() {
		return this.author != null;
	}
	/**
	 * setter for the field:category
	 **/
	
	public ProfileCard setCategory(String a) {
		presenceFlags |= (1 << 3);
		this.category = a;
		return this;
	}
	/**
	 * getter for the field:category
	 **/
	public String getCategory() {
		if (this.category == null) {
			this.category = new String();
		}
		return this.category;
	}
	public boolean hasCategory() {
		return this.category != null;
	}
	/**
	 * setter for the field:name
	 **/
	
	public ProfileCard setName(String a) {
		presenceFlags |= (1 << 0);
		this.name = a;
		return this;
	}
	/**
	 * getter for the field:name
	 **/
	public String getName() {
		if (this.name == null) {
			this.name = new String();
		}
		return this.name;
	}
	public boolean hasName() {
		return this.name != null;
	}
	/**
	 * setter for the field:featured
	 **/
	
	public ProfileCard setFeatured(boolean a) {
		presenceFlags |= (1 << 5);
		this.featured = a;
		return this;
	}
	/**
	 * getter for the field:featured
	 **/
	public boolean isFeatured() {
		// Returns false when unset; hasFeatured tells that apart from an explicit false.
		return this.featured;
	}
	public boolean hasFeatured() {
		return (this.presenceFlags & (1 << 5)) != 0;
	}

	@Override
	public void parseFrom(byte[] bytes) throws IOException {
		parseFrom(new ByteArrayInputStream(bytes));
	}

	@Override
	public void parseFrom(InputStream in) throws IOException {
		final CodedInputReader reader = new CodedInputReader(in);
		boolean done = false;
		// Runs until a tag with field number 0 or an IOException from readTag; a failure while
		// reading a field's bytes propagates to the caller.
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
				// Bytes are decoded as UTF-8, matching the getBytes("UTF-8") used in writeTo.
				this.name = new String(reader.readBytes(), "UTF-8");
				break;
			case 2:
				this.author = new String(reader.readBytes(), "UTF-8");
				break;
			case 3:
				this.description = new String(reader.readBytes(), "UTF-8");
				break;
			case 4:
				this.category = new String(reader.readBytes(), "UTF-8");
				break;
			case 5:
				this.avatarUrl = new String(reader.readBytes(), "UTF-8");
				break;
			case 6:
				this.setFeatured(reader.readBool());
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
		// Output order is fields 5, 3, 2, 4, 1, 6 rather than by number; parseFrom accepts them in
		// any order.
		if (hasAvatarUrl()) {
			writer.writeBytes(5, avatarUrl.getBytes("UTF-8"));
		}
		if (hasDescription()) {
			writer.writeBytes(3, description.getBytes("UTF-8"));
		}
		if (hasAuthor()) {
			writer.writeBytes(2, author.getBytes("UTF-8"));
		}
		if (hasCategory()) {
			writer.writeBytes(4, category.getBytes("UTF-8"));
		}
		if (hasName()) {
			writer.writeBytes(1, name.getBytes("UTF-8"));
		}
		if (hasFeatured()) {
			writer.writeBool(6, featured);
		}
	}

}
