/*
 * Plain holder of status, version and message strings, with no behaviour.
 */
package e.a.a;

public class StatusInfo {
    public String status;
    public String version;
    public String message;
}
