/*
 * Maps string keys to GL texture ids up to a fixed capacity. When the cache is full, put evicts
 * the oldest inserted key, because lookups never reorder the list, and queues its id in a direct
 * IntBuffer. Queued ids reach glDeleteTextures only when that buffer fills, when deleteTextures is
 * called, or in flush, and these need the GL thread. clear2 forgets ids and pending deletions
 * without calling GL.
 */
package com.tencent.map.gl;

import java.util.LinkedList;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

public class TextureCache {

	private LinkedList lru;
	private Hashtable textureIds;
	private IntBuffer buffer;
	private int capacity;

	public TextureCache(int capacity) {
		this.capacity = capacity;
		lru = new LinkedList();
		textureIds = new Hashtable();
		ensureBuffer();
	}

	private void ensureBuffer() {
		if (buffer == null) {
			// Holds up to capacity pending ids, 4 bytes each.
			ByteBuffer bb = ByteBuffer.allocateDirect(capacity * 4);
			bb.order(ByteOrder.nativeOrder());
			buffer = bb.asIntBuffer();
		}
	}

	public void put(GL10 gl, String key, int id) {
		// Eviction happens only at exactly capacity entries. Putting a key that is already cached
		// replaces its id and adds a second entry to the list.
		if (textureIds.size() == capacity) {
			ensureBuffer();
			if (buffer == null) {
				return;
			}
			String removeKey = (String) lru.poll();
			Integer textureId = (Integer) textureIds.remove(removeKey);
			if (textureId != null) {
				// A full pending buffer is deleted first so that the id put below still fits.
				if (buffer.remaining() == 0) {
					deleteTextures(gl);
				}
				buffer.put(textureId.intValue());
			}
		}
		lru.add(key);
		textureIds.put(key, Integer.valueOf(id));
	}

	public int getTextureId(String key) {
		Integer textureId = (Integer) textureIds.get(key);
		return textureId != null ? textureId.intValue() : 0;
	}

	public void deleteTextures(GL10 gl) {
		if (buffer == null) {
			return;
		}
		// position is the number of ids queued since the last clear.
		int size = buffer.position();
		if (size <= 0) {
			return;
		}
		// Rewinding lets GL read from index 0; clear then sets position back to 0 and limit back
		// to capacity for new ids.
		buffer.rewind();
		gl.glDeleteTextures(size, buffer);
		buffer.clear();
	}

	public void clear2() {
		textureIds.clear();
		lru.clear();
		if (buffer != null) {
			buffer.clear();
		}
	}

	public void flush(GL10 gl) {
		if (buffer != null) {
			for (Object key : textureIds.keySet()) {
				int id = ((Integer) textureIds.get(key)).intValue();
				if (buffer.remaining() == 0) {
					deleteTextures(gl);
				}
				buffer.put(id);
			}
			deleteTextures(gl);
		}
		textureIds.clear();
		lru.clear();
	}
}
