/*
 * Holds a route message whose nested Details, integers, travel mode, margins block and two lists
 * map to field numbers 1 to 12 through parseFrom and writeTo. Presence of the integer fields is
 * tracked by bits in a private mask that their setters raise. Nested objects count as present when
 * non-null, and lists when non-empty. The lazy getters create default values on first call, which
 * also makes those fields present, so merely reading start, end, type or extra causes writeTo to
 * emit them. parseFrom only appends to the lists, so parsing twice into one object accumulates
 * entries.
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
import java.util.ArrayList;

public class Route extends MessageBase {
	protected Detail start;
	protected int startIndex;
	protected int endIndex;
	protected int limit;
	protected TravelMode type;
	/**
	 * Items are cast to Route2 when written, so every element must be a Route2 or writeTo throws
	 * ClassCastException.
	 */
	protected ArrayList segments; // PageListResponse or SearchResponse
	protected int count;
	protected ArrayList steps;
	protected Detail end;
	protected Margins extra;
	protected int level;
	
	/**
	 * Each integer setter raises its own bit: startIndex 0x10, endIndex 0x8, limit 0x400, count
	 * 0x800 and level 0x100. The has methods for these fields test that bit, so a value of 0 that
	 * was set explicitly is still written.
	 */
	private int presence;
	
	public Route() {
		super();
	}
	
	public Route setStart(Detail start) {
		this.presence |= 0x4;
		this.start = start;
		return this;
	}
	
	/**
	 * When no start is set, this creates an empty Detail and keeps it, which makes hasStart true
	 * from then on.
	 */
	public Detail getStart() {
		if (start == null) {
			start = new Detail();
		}
		return start;
	}
	
	public boolean hasStart() {
		return start != null;
	}

	public Route setStartIndex(int startIndex) {
		this.presence |= 0x10;
		this.startIndex = startIndex;
		return this;
	}
	
	public int getStartIndex() {
		return startIndex;
	}
	
	public boolean hasStartIndex() {
		return (this.presence & 0x10) != 0;
	}

	public Route setEndIndex(int endIndex) {
		this.presence |= 0x8;
		this.endIndex = endIndex;
		return this;
	}
	
	public int getEndIndex() {
		return endIndex;
	}
	
	public boolean hasEndIndex() {
		return (this.presence & 0x8) != 0;
	}
	
	public Route setLimit(int limit) {
		this.presence |= 0x400;
		this.limit = limit;
		return this;
	}
	
	public int getLimit() {
		return limit;
	}
	
	public boolean hasLimit() {
		return (this.presence & 0x400) != 0;
	}

	public Route setType(TravelMode type) {
		this.presence |= 0x1;
		this.type = type;
		return this;
	}
	
	/**
	 * With no type set, the first TravelMode constant is stored and returned. hasType then turns
	 * true, and writeTo will emit that constant's ordinal as field 1.
	 */
	public TravelMode getType() {
		if (type == null) {
			type = TravelMode.values()[0];
		}
		return type;
	}
	
	public boolean hasType() {
		return type != null;
	}
	
	public ArrayList getSegments() {
		if (segments == null) {
			segments = new ArrayList();
		}
		return segments;
	}
	
	public boolean hasSegments() {
		return segments != null && !segments.isEmpty();
	}
	
	public Route setCount(int count) {
		this.presence |= 0x800;
		this.count = count;
		return this;
	}
	
	public int getCount() {
		return count;
	}
	
	public boolean hasCount() {
		return (this.presence & 0x800) != 0;
	}

	public ArrayList getSteps() {
		if (steps == null) {
			steps = new ArrayList();
		}
		return steps;
	}
	
	public boolean hasSteps() {
		return steps != null && !steps.isEmpty();
	}

	public Route setEnd(Detail end) {
		this.presence |= 0x2;
		this.end = end;
		return this;
	}
	
	public Detail getEnd() {
		if (end == null) {
			end = new Detail();
		}
		return end;
	}
	
	public boolean hasEnd() {
		return end != null;
	}
	
	public Margins getExtra() {
		if (extra == null) {
			extra = new Margins();
		}
		return extra;
	}
	
	public boolean hasExtra() {
		return extra != null;
	}
	
	public Route setLevel(int level) {
		this.presence |= 0x100;
		this.level = level;
		return this;
	}
	
	public int getLevel() {
		return level;
	}
	
	public boolean hasLevel() {
		return (this.presence & 0x100) != 0;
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
				
				case 1: {
					// An ordinal outside the enum range is dropped, and type keeps its prior
					// value. For example, 7 read against a three-constant enum leaves type
					// unchanged.
					int value = input.readInt32();
					TravelMode[] modes = TravelMode.values();
					if (value >= 0 && value < modes.length) {
						type = modes[value];
					}
				}
				break;
				
				case 2: {
					// getEnd returns the existing Detail when one is set, so the bytes of field 2
					// are parsed into it rather than into a fresh object.
					end = getEnd();
					byte[] bytes = input.readBytes();
					end.parseFrom(bytes);
				}
				break;
	
				case 3: {
					start = getStart();
					byte[] bytes = input.readBytes();
					start.parseFrom(bytes);
				}
				break;
				
				case 4: {
					setEndIndex(input.readInt32());
				}
				break;
				
				case 5: {
					setStartIndex(input.readInt32());
				}
				break;
				
				case 6: {
					PageRange range = new PageRange();
					byte[] bytes = input.readBytes();
					range.parseFrom(bytes);
					getSteps().add(range);
				}
				break;
				
				case 7: {
					// Fields 7 and 8 both feed the single segments list in wire order. On output,
					// each element's class picks the field number it is written back under.
					PageListResponse item = new PageListResponse();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getSegments().add(item);
				}
				break;

				case 8: {
					SearchResponse item = new SearchResponse();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getSegments().add(item);
				}
				break;

				case 9: {
					setLevel(input.readInt32());
				}
				break;
	
				case 10: {
					extra = getExtra();
					byte[] bytes = input.readBytes();
					extra.parseFrom(bytes);
				}
				break;

				case 11: {
					setLimit(input.readInt32());
				}
				break;

				case 12: {
					setCount(input.readInt32());
				}
				break;
			}
		}
	}

	@Override
	public void writeTo(OutputStream stream) throws IOException {
		CodedOutputWriter output = new CodedOutputWriter(stream);

		// Output order differs from field-number order. Only presence decides what is written, and
		// parseFrom matches on field number, not position.
		if (this.hasStart()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			this.start.writeTo(buffer);
			output.writeBytes(3, buffer.toByteArray());
		}

		if (this.hasStartIndex()) {
			output.writeInt32(5, this.startIndex);
		}

		if (this.hasEndIndex()) {
			output.writeInt32(4, this.endIndex);
		}

		if (this.hasLimit()) {
			output.writeInt32(11, this.limit);
		}

		if (this.hasType()) {
			// The mode is sent as its ordinal, so reordering the TravelMode constants changes what
			// existing data decodes to.
			output.writeInt32(1, this.type.ordinal());
		}

		if (this.hasSegments()) {
			for (int i = 0; i < this.segments.size(); i++) {
				Route2 segment = (Route2) this.segments.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				segment.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();

				// The field number comes from the runtime type. Any other Route2 falls back
				// to 7 and will be read back as a PageListResponse.
				int val = 7;
				if (segment instanceof PageListResponse) {
					val = 7;
				}
				else if (segment instanceof SearchResponse) {
					val = 8;
				}

				output.writeBytes(val, bytes);
			}
		}

		if (this.hasCount()) {
			output.writeInt32(12, this.count);
		}
		
		// Each PageRange is framed separately under field 6, one tagged entry per step, matching
		// parseFrom, which appends one step per occurrence.
		if (this.hasSteps()) {
			for (int i = 0; i < this.steps.size(); i++) {
				PageRange range = (PageRange) this.steps.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				range.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();
				output.writeBytes(6, bytes);
			}
		}
		
		if (this.hasEnd()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			this.end.writeTo(buffer);
			output.writeBytes(2, buffer.toByteArray());
		}

		if (this.hasExtra()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			this.extra.writeTo(buffer);
			output.writeBytes(10, buffer.toByteArray());
		}

		if (this.hasLevel()) {
			output.writeInt32(9, this.level);
		}
	}
}
