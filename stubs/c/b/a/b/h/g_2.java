// Stand-in for the asynchronous task (Play services tasks): made complete, with a result or a failure.
package c.b.a.b.h;

public class g_2<T> {
    public T i;             // result
    public Exception j;     // failure, null on success

    public g_2(T result, Exception failure) {
        i = result;
        j = failure;
    }

    /** true when complete without an exception */
    public boolean d() {
        return j == null;
    }

    public Exception a() {
        return j;
    }

    public T b() {
        return i;
    }

    /** Adds a completion listener; the task is complete, so it is called at once. */
    public g_2<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
