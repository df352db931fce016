/*
 * Wraps a byte array with text encodings, hashes, slicing and range comparison. substring and
 * toByteArray copy the bytes. The constructor and write keep the same array, and write hands it to
 * a Buffer as a shared Segment appended to the Buffer's circular list. equals and the ByteString
 * overload of rangeEquals call back into the other object's rangeEquals, so the other object
 * compares using its own layout.
 */
package io.bytestring;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes.
 */
public class ByteString {

  /**
   * The caller's array is stored as given, not copied.
   */
  public final byte[] data;
  // Zero until computed.
  public transient int hashCode;

  public ByteString(byte[] data) {
    this.data = data;
  }

  /** The bytes as UTF-8 text. */
  public String utf8() {
    return new String(data, StandardCharsets.UTF_8);
  }

  /** The bytes as Base64. */
  public String base64() {
    return Base64.getEncoder().encodeToString(data);
  }

  /** The bytes as lower-case hex. */
  public String hex() {
    StringBuilder sb = new StringBuilder(data.length * 2);
    for (byte b : data) {
      // Masking maps the signed byte to 0..255, so -1 prints as "ff".
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  public ByteString md5() {
    return digest("MD5");
  }

  public ByteString sha1() {
    return digest("SHA-1");
  }

  public ByteString sha256() {
    return digest("SHA-256");
  }

  public ByteString digest(String algorithm) {
    try {
      return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide MD5, SHA-1 and SHA-256; another unknown name ends up
      // here.
      throw new AssertionError(e);
    }
  }

  public ByteString substring(int beginIndex, int endIndex) {
    // Equal indexes give an empty copy, for example substring(2, 2).
    if (beginIndex < 0 || endIndex > data.length || endIndex < beginIndex) {
      throw new IllegalArgumentException("beginIndex=" + beginIndex + " endIndex=" + endIndex);
    }
    return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  /** Appends these bytes to buffer, sharing the data array. */
  public void write(Buffer buffer) {
    Segment segment = new Segment(data, 0, data.length);
    segment.shared = true;
    if (buffer.head == null) {
      segment.prev = segment;
      segment.next = segment;
      buffer.head = segment;
    } else {
      // head.prev is the tail of the circular list, so pushing after it appends at the end.
      buffer.head.prev.push(segment);
    }
    buffer.size += data.length;
  }

  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    return other.rangeEquals(otherOffset, data, offset, byteCount);
  }

  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Writing the limit as length - byteCount avoids overflowing offset + byteCount: with 22
    // bytes, offset 20 and count 3 fail because 20 > 19.
    return offset >= 0 && offset <= data.length - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount
        && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof ByteString
        && ((ByteString) o).size() == data.length
        && ((ByteString) o).rangeEquals(0, data, 0, data.length);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means the hash is not cached yet, so an array whose hash really is zero is rehashed on
    // every call, with the same result.
    return result != 0 ? result : (hashCode = Arrays.hashCode(data));
  }

  @Override
  public String toString() {
    return "[size=" + data.length + " hex=" + hex() + "]";
  }
}
