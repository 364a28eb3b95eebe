/*
 * Builds FlatBuffers with the library's builder and checks what b and a_2 give back for them: the
 * set values from a full table, zeros from an empty one, and null when the root holds no list.
 */
package androidx.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import org.junit.Test;

public class FlatBufferReaderTest {
    /** A root table whose slot 6 lists a full item and an empty one, or has no list at all. */
    private static b root(boolean withList) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int list = 0;
        if (withList) {
            // Element size 4, count 3, alignment 4; the builder prepends, so adding 30, 20, 10
            // reads back as 10, 20, 30.
            builder.startVector(4, 3, 4);         // the int vector 10, 20, 30, built back to front
            builder.addInt(30);
            builder.addInt(20);
            builder.addInt(10);
            int ints = builder.endVector();
            builder.startTable(7);
            // Field index i lands at vtable offset 4 + 2i, so index 4 is slot 12 and index 6 is
            // slot 16.
            builder.addInt(0, 42, 0);             // slot 4
            builder.addShort(4, (short) 7, 0);    // slot 12
            builder.addShort(5, (short) -3, 0);   // slot 14
            builder.addOffset(6, ints, 0);        // slot 16
            int full = builder.endTable();
            builder.startTable(7);
            int empty = builder.endTable();
            list = builder.createVectorOfTables(new int[] {full, empty});
        }
        builder.startTable(2);
        if (withList) {
            builder.addOffset(1, list, 0);        // slot 6
        }
        builder.finish(builder.endTable());
        ByteBuffer buffer = builder.dataBuffer();
        b root = new b();
        root.c = buffer;
        // A finished buffer opens with the offset to its root table, so position plus that offset
        // is where the root table starts.
        root.b = buffer.position() + buffer.getInt(buffer.position());
        return root;
    }

    @Test
    public void readsTheItemsOfTheList() {
        b root = root(true);
        a_2 item = new a_2();
        assertSame(item, root.a(item, 0));
        assertEquals(42, item.a());
        assertEquals(7, item.b());
        assertEquals(-3, item.c());
        assertEquals(3, item.d());
        assertEquals(10, item.a(0));
        assertEquals(30, item.a(2));

        // The same item is reused for index 1, whose table has no fields, so every value must fall
        // back to 0 and nothing from index 0 may linger.
        root.a(item, 1);
        assertEquals(0, item.a());
        assertEquals(0, item.b());
        assertEquals(0, item.c());
        assertEquals(0, item.d());
        assertEquals(0, item.a(0));
    }

    @Test
    public void absentListGivesNull() {
        assertNull(root(false).a(new a_2(), 0));
    }
}
