/*
 * Represents an immutable byte string whose bytes stay in the data arrays of a Buffer's segment
 * chain, not in one contiguous array. The constructor snapshots the first byteCount bytes by
 * recording each segment's array, its start position and its cumulative end offset, and marks
 * those segments as shared. getByte, rangeEquals, hashCode, toByteArray and write find bytes
 * through segmentIndex and directory. Text encodings, digests, substring and toString first
 * flatten everything into a plain ByteString through toByteArray.
 */
package io.bytestring;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {

  /**
   * Data arrays are taken straight from the buffer's segments, not copied. Only the range that
   * directory describes belongs to this string.
   */
  public final transient byte[][] segments;
  // First half: cumulative end offset of each segment; second half: start position inside each segment's data.
  public final transient int[] directory;

  public SegmentedByteString(Buffer buffer, int byteCount) {
    // No contiguous array is passed up. The overrides in this class read from segments and
    // directory instead.
    super(null);

    // Rejects a byteCount larger than buffer.size before the chain is walked.
    Util.checkOffsetAndCount(buffer.size, 0L, byteCount);

    
    // The first pass counts how many segments cover byteCount bytes, so both arrays can be sized
    // exactly. An empty segment inside that span fails with AssertionError.
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos");
      }
      offset += (s.limit - s.pos);
      segmentCount++;
    }

    segments = new byte[segmentCount][];
    directory = new int[segmentCount * 2];
    offset = 0;
    int segmentIndex = 0;
    // The second pass fills directory. With segments of 3 and 5 readable bytes and a byteCount of
    // 6, the end offsets become 3 and 6, because the last one is clamped to byteCount.
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentIndex] = s.data;
      offset += (s.limit - s.pos);
      if (offset > byteCount) {
        offset = byteCount;
      }
      directory[segmentIndex] = offset;
      directory[segments.length + segmentIndex] = s.pos;
      s.shared = true; 
      segmentIndex++;
    }
  }

  @Override
  public String utf8() {
    return toByteString().utf8();
  }

  @Override
  public String base64() {
    return toByteString().base64();
  }

  @Override
  public String hex() {
    return toByteString().hex();
  }

  @Override
  public ByteString md5() {
    return toByteString().md5();
  }

  @Override
  public ByteString sha1() {
    return toByteString().sha1();
  }

  @Override
  public ByteString sha256() {
    return toByteString().sha256();
  }

  @Override
  public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override
  public byte getByte(int pos) {
    // The last cumulative offset is the total size, so pos must lie in [0, size).
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1L);
    int segment = segmentIndex(pos);
    // Example: with end offsets 3 and 8, pos 4 maps to segment 1 and segmentOffset 3, so it reads
    // index 4 - 3 plus that segment's start position.
    int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
    int segmentPos = directory[segment + segments.length];
    return segments[segment][pos - segmentOffset + segmentPos];
  }

  @Override
  public int size() {
    
    return directory[segments.length - 1];
  }

  @Override
  public byte[] toByteArray() {
    // Copies each segment's slice in order. A slice's length is its end offset minus the previous
    // end offset.
    byte[] result = new byte[directory[segments.length - 1]];
    int segmentOffset = 0;
    int segmentCount = segments.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      System.arraycopy(segments[s], segmentPos, result, pos, nextSegmentOffset - segmentOffset);
      pos += (nextSegmentOffset - segmentOffset);
      segmentOffset = nextSegmentOffset;
    }
    return result;
  }

  
  public final ByteString toByteString() {
    return new ByteString(toByteArray());
  }

  @Override
  public void write(Buffer buffer) {
    int offset = 0;
    int segmentCount = segments.length;
    for (int s = 0; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      // Each new segment wraps the same array, with pos and limit matching this string's slice, so
      // the bytes are appended without copying them.
      Segment segment = new Segment(segments[s], segmentPos, segmentPos + nextSegmentOffset - offset);
      // An empty buffer gets a one-element circular list. Otherwise the segment is pushed after
      // the current tail, which is head.prev.
      if (buffer.head == null) {
        segment.prev = segment;
        segment.next = segment;
        buffer.head = segment;
      } else {
        buffer.head.prev.push(segment);
      }
      offset = nextSegmentOffset;
    }
    // After the loop, offset equals the total size.
    buffer.size += offset;
  }

  
  public final int segmentIndex(int pos) {
    // Searches the end offsets for pos + 1. An exact hit at i means pos is the last byte of
    // segment i; otherwise the insertion point is the segment. With ends 3 and 8, pos 2 finds 3 at
    // index 0, and pos 3 inserts before 8, giving 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  @Override
  public boolean rangeEquals(
      int offset, ByteString other, int otherOffset, int byteCount) {
    // Rejects ranges that run past this string before walking. Each loop step compares only the
    // part of the range inside one segment, up to that segment's end offset, then moves to the
    // next segment.
    if (offset < 0 || offset > size() - byteCount) return false;

    int segment = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      int segmentPos = directory[segment + segments.length];
      int sliceSize = Math.min(byteCount,
          (segmentOffset + directory[segment] - segmentOffset) - offset);
      if (!other.rangeEquals(otherOffset, segments[segment],
          segmentPos + (offset - segmentOffset), sliceSize)) {
        return false;
      }
      offset += sliceSize;
      otherOffset += sliceSize;
      byteCount -= sliceSize;
      segment++;
    }

    return true;
  }

  @Override
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int segment = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      int segmentPos = directory[segment + segments.length];
      int sliceSize = Math.min(byteCount,
          (segmentOffset + directory[segment] - segmentOffset) - offset);
      if (!Util.arrayRangeEquals(segments[segment], segmentPos + (offset - segmentOffset), other, otherOffset, 
          sliceSize)) {
        return false;
      }
      offset += sliceSize;
      otherOffset += sliceSize;
      byteCount -= sliceSize;
      segment++;
    }

    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      // Sizes are compared first, so rangeEquals only runs on strings of equal length.
      return that.size() == size()
          && rangeEquals(0, that, 0, size());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field. It is computed by folding every byte as 31 *
    // result + b, segment by segment in order and starting from 1, which equals Arrays.hashCode
    // over the flattened bytes.
    int result = hashCode;
    if (result != 0) return result;

    result = 1;
    int segmentCount = segments.length;
    for (int s = 0, segmentOffset = 0; s < segmentCount; s++) {
      byte[] segment = segments[s];
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      int segmentSize = nextSegmentOffset - segmentOffset;
      for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
        result = 31 * result + segment[i];
      }
      segmentOffset = nextSegmentOffset;
    }
    hashCode = result;
    return result;
  }

  @Override
  public String toString() {
    return toByteString().toString();
  }
}
