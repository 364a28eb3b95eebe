/*
 * Reads fields of a table held in a ByteBuffer at position b, locating each through the vtable
 * lookup in c.b. A missing field reads as 0.
 */
package androidx.a.a.a;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class a_2 extends c {
    public int a() {
        int o = b(4);
        return 0 != o ? this.c.getInt(this.b + o) : 0;
    }

    /**
     * Element positions step by 4 from the vector start, so index 2 is 8 bytes past the first
     * element.
     */
    public int a(int index) {
        int o = b(16);
        return 0 != o ? this.c.getInt(e(o) + (index * 4)) : 0;
    }

    public void a(int i, ByteBuffer bb) {
        this.b = i;
        this.c = bb;
    }

    public a_2 b(int i, ByteBuffer bb) {
        a(i, bb);
        return this;
    }

    public short b() {
        int o = b(12);
        return 0 != o ? this.c.getShort(this.b + o) : (short) 0;
    }

    public short c() {
        int o = b(14);
        return 0 != o ? this.c.getShort(this.b + o) : (short) 0;
    }

    public int d() {
        int o = b(16);
        return 0 != o ? d(o) : 0;
    }
}
