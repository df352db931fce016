// Stand-in for the instance-id result value (Firebase): holds the token.
package c.b.b.k;

public class w0 implements a_2 {
    public String a;  // token

    public w0(String a) {
        this.a = a;
    }
}
