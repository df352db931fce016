// Stand-in for the scan result (barcode scanner integration).
package c.b.c.t.a;

public class b_2 {
    public String a;  // scanned text, null when the scan gave none
}
