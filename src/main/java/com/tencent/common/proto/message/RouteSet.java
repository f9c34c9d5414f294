/*
 * Holds two lists of Route messages: routes under field 2 and alternates under field 1. parseFrom
 * decodes each entry as a full Route and appends it to the matching list without clearing either
 * list, so a second parse adds to the first. writeTo serialises each Route into its own byte
 * buffer before writing it, with routes written before alternates.
 */
package com.tencent.common.proto.message;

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

public class RouteSet extends MessageBase {
	protected ArrayList routes;
	protected ArrayList alternates;
	
	public RouteSet() {
		super();
	}
	
	public ArrayList getRoutes() {
		if (routes == null) {
			routes = new ArrayList();
		}
		return routes;
	}
	
	public boolean hasRoutes() {
		// An empty list counts as absent and produces no output. getRoutes on a null list creates
		// one without changing that.
		return routes != null && !routes.isEmpty();
	}

	public ArrayList getAlternates() {
		if (alternates == null) {
			alternates = new ArrayList();
		}
		return alternates;
	}
	
	public boolean hasAlternates() {
		return alternates != null && !alternates.isEmpty();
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
				// A failed tag read ends parsing quietly instead of raising the IOException.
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
					Route item = new Route();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getAlternates().add(item);
				}
				break;
	
				case 2: {
					Route item = new Route();
					byte[] bytes = input.readBytes();
					item.parseFrom(bytes);
					getRoutes().add(item);
				}
				break;
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream stream) throws IOException {
		CodedOutputWriter output = new CodedOutputWriter(stream);

		if (this.hasRoutes()) {
			for (int i = 0; i < this.routes.size(); i++) {
				// Elements are cast to Route, so anything else added through getRoutes makes
				// writeTo throw ClassCastException.
				Route route = (Route) this.routes.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				route.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();
				output.writeBytes(2, bytes);
			}
		}

		if (this.hasAlternates()) {
			for (int i = 0; i < this.alternates.size(); i++) {
				Route route = (Route) this.alternates.get(i);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				route.writeTo(buffer);
				byte[] bytes = buffer.toByteArray();
				output.writeBytes(1, bytes);
			}
		}
	}
}
