// Stand-in for the task completion listener (Play services tasks).
package c.b.a.b.h;

public interface c_2<T> {
    void a(g_2<T> task);
}
