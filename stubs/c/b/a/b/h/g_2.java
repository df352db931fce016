// Stand-in for the asynchronous task (Play services tasks): completed once, by f(result) or e(exception).
package c.b.a.b.h;

import java.util.ArrayList;
import java.util.List;

public class g_2<T> {
    public boolean h;       // complete
    public T i;             // result
    public Exception j;     // failure
    public List<c_2<T>> k = new ArrayList<c_2<T>>();  // listeners waiting for completion

    /** true when complete without an exception */
    public synchronized boolean d() {
        return h && j == null;
    }

    public synchronized Exception a() {
        return j;
    }

    public synchronized T b() {
        return i;
    }

    /** Adds a completion listener: called at once if already complete, else on completion. */
    public g_2<T> a(c_2<T> listener) {
        synchronized (this) {
            if (!h) {
                k.add(listener);
                return this;
            }
        }
        listener.a(this);
        return this;
    }

    /** Completes successfully with result; returns false if already complete. */
    public boolean f(T result) {
        synchronized (this) {
            if (h) return false;
            i = result;
            h = true;
        }
        g();
        return true;
    }

    /** Completes with a failure; returns false if already complete. */
    public boolean e(Exception exception) {
        synchronized (this) {
            if (h) return false;
            j = exception;
            h = true;
        }
        g();
        return true;
    }

    public void g() {
        List<c_2<T>> waiting;
        synchronized (this) {
            waiting = new ArrayList<c_2<T>>(k);
            k.clear();
        }
        for (c_2<T> listener : waiting) {
            listener.a(this);
        }
    }
}
