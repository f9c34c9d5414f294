package com.b.a.a;

/**
 * Stand-in for the struct base class of the tagged binary codec the app's gateway structs are
 * written on (the codec library itself is not available). A struct writes its fields to an e and
 * reads them back from a d; a(charset) encodes it.
 */
public abstract class g {

    public abstract void writeTo(e out);

    public abstract void readFrom(d in);

    public byte[] a(String charset) {
        e out = new e(charset);
        writeTo(out);
        return out.toByteArray();
    }
}
