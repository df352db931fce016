// Stand-in for the HTTP call (OkHttp).
package g;

public interface d_2 {
}
