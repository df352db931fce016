package io.bytestring;

/**
 * A slice of a byte array in a buffer's circular list of segments.
 */
public final class Segment {
  public final byte[] data;
  /** The next byte to read. */
  public int pos;
  /** The first byte not yet written. */
  public int limit;
  /** True when another segment or byte string uses the same data array. */
  public boolean shared;
  public Segment next;
  public Segment prev;

  public Segment(byte[] data, int pos, int limit) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
  }

  /** Inserts segment after this one in the list and returns it. */
  public Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }
}
