package androidx.a.a.a;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

@SuppressWarnings("unused")
public class c {
    private static final ThreadLocal<CharBuffer> e = new ThreadLocal<>();
    /**
     * A CharsetDecoder keeps state between calls, so each thread gets its own instance.
     */
    private static final ThreadLocal<CharsetDecoder> d = new ThreadLocal<CharsetDecoder>() {
        protected CharsetDecoder a() {
            return Charset.forName("UTF-8").newDecoder();
        }

        @Override
        protected CharsetDecoder initialValue() {
            return a();
        }
    };
    public static final ThreadLocal<Charset> a = new ThreadLocal<Charset>() {
        protected Charset a() {
            return Charset.forName("UTF-8");
        }

        @Override
        protected Charset initialValue() {
            return a();
        }
    };
    protected ByteBuffer c;
    protected int b;

    /** Offset of a field inside the table, looked up in its vtable; 0 if the field is absent. */
    protected int b(int vtableOffset) {
        // The int stored at the table start is subtracted from it to find the vtable. Example: b
        // 100 with 12 stored there puts the vtable at 88.
        int vtable = this.b - this.c.getInt(this.b);
        // The vtable's first short bounds the valid slot offsets; a slot past that bound, or one
        // holding 0, means the field is absent.
        return vtableOffset < this.c.getShort(vtable) ? (int) this.c.getShort(vtable + vtableOffset) : 0;
    }

    /** Follows the relative offset stored at the given position. */
    protected int c(int offsetFieldPos) {
        // Stored offsets are relative to their own position, not to the table start.
        return offsetFieldPos + this.c.getInt(offsetFieldPos);
    }

    /** Reads the int that the offset field points at. */
    protected int d(int offsetFieldPos) {
        int fieldPos = offsetFieldPos + this.b;
        return this.c.getInt(fieldPos + this.c.getInt(fieldPos));
    }

    /** Position of the first element of the vector the field points at (past the length prefix). */
    protected int e(int fieldOffset) {
        int fieldPos = fieldOffset + this.b;
        // The vector begins with a 4-byte length, which the +4 skips.
        return fieldPos + this.c.getInt(fieldPos) + 4;
    }
}
