// Stand-in for the camera size value (barcode scanner library).
package c.c.a;

public class o {
    public final int b;  // width
    public final int c;  // height

    public o(int b, int c) {
        this.b = b;
        this.c = c;
    }

    /** This size scaled, keeping its aspect ratio, to cover into: one side equal, the other >= into. */
    public o b(o into) {
        if ((long) b * into.c >= (long) into.b * c) {
            return new o((int) ((long) b * into.c / c), into.c);
        }
        return new o(into.b, (int) ((long) c * into.b / b));
    }

    @Override
    public String toString() {
        return b + "x" + c;
    }
}
