// Stand-in for the instance-id result (Firebase).
package c.b.b.k;

public interface a_2 {
}
