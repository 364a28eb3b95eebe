/*
 * Points the given a_2 at the index-th table of vector slot 6, or returns null.
 */
package androidx.a.a.a;

@SuppressWarnings("unused")
public final class b extends c {
    public a_2 a(a_2 table, int index) {
        int o = b(6);
        return 0 != o ? table.b(c(e(o) + (index * 4)), this.c) : null;
    }
}
