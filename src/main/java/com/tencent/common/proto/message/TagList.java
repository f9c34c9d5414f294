/*
 * Holds a label, an enabled flag and a repeated list of integers, mapped to wire fields 1, 3 and
 * 2. label is present when non-null, enabled only after setEnabled runs, and values when the list
 * is non-empty. parseFrom appends each field-2 integer to values, and writeTo writes each element
 * as its own field-2 entry.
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
import java.util.ArrayList;

public  class  TagList extends  MessageBase {

	protected  ArrayList values  ;
	protected  String label  ;
	protected  boolean enabled  ;
	private int presenceFlags;
	/**
	 * getter for the field:values
	 **/
	public ArrayList getValues() {
		if (this.values == null) {
			this.values = new ArrayList();
		}
		return this.values;
	}
	public TagList clearValues() {
		// Dropping the list makes hasValues false, and the next getValues call creates a fresh
		// empty list.
		this.values = null;
		return this;
	}
	public boolean hasValues() {
		return this.values != null && !this.values.isEmpty();
	}
	/**
	 * setter for the field:label
	 **/
	
	public TagList setLabel(String a) {
		presenceFlags |= (1 << 0);
		this.label = a;
		return this;
	}
	/**
	 * getter for the field:label
	 **/
	public String getLabel() {
		if (this.label == null) {
			this.label = new String();
		}
		return this.label;
	}
	public boolean hasLabel() {
		return this.label != null;
	}
	/**
	 * setter for the field:enabled
	 **/
	
	public TagList setEnabled(boolean a) {
		presenceFlags |= (1 << 2);
		this.enabled = a;
		return this;
	}
	/**
	 * getter for the field:enabled
	 **/
	public boolean isEnabled() {
		return this.enabled;
	}
	public boolean hasEnabled() {
		return (this.presenceFlags & (1 << 2)) != 0;
	}

	@Override
	public void parseFrom(byte[] bytes) throws IOException {
		parseFrom(new ByteArrayInputStream(bytes));
	}

	@Override
	public void parseFrom(InputStream in) throws IOException {
		final CodedInputReader reader = new CodedInputReader(in);
		boolean done = false;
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
				this.label = new String(reader.readBytes(), "UTF-8");
				break;
			case 2:
				int a = reader.readInt32();
				// Autoboxes to Integer and appends, so values grows across repeated field-2
				// entries and across parses into the same instance.
				this.getValues().add(a);
				break;
			case 3:
				this.setEnabled(reader.readBool());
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
		if (hasValues()) {
			for (int i= 0;i < values.size();i++) {
				// Each element must be an Integer for this cast to unbox; null or any other type
				// throws.
				writer.writeInt32(2, (int) values.get(i));
			}
		}
		if (hasLabel()) {
			writer.writeBytes(1, label.getBytes("UTF-8"));
		}
		// setEnabled(false) still leads to false being written, since presence comes from bit 2
		// and not from the value.
		if (hasEnabled()) {
			writer.writeBool(3, enabled);
		}
	}

}
