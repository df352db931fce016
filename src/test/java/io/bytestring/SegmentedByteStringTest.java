/*
 * Unit tests that build Buffers from hand-made Segments and check that a SegmentedByteString over
 * them behaves like the flat ByteString with the same bytes. They cover equality in both
 * directions, hashing, indexing across segment boundaries, encodings, slicing, range checks and
 * writing back into a Buffer.
 */
package io.bytestring;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import org.junit.Test;

public class SegmentedByteStringTest {
    static final ByteString FLAT = bs("Hello, segmented world");

    static ByteString bs(String s) { return new ByteString(s.getBytes(UTF_8)); }

    static Segment seg(String s, int pos, int limit) { return new Segment(s.getBytes(UTF_8), pos, limit); }

    static Buffer buffer(Segment... segments) {
        Buffer b = new Buffer();
        for (Segment s : segments) {
            // Builds the same circular list that ByteString.write makes and counts only the bytes
            // between pos and limit.
            if (b.head == null) b.head = s.prev = s.next = s;
            else b.head.prev.push(s);
            b.size += s.limit - s.pos;
        }
        return b;
    }

    @Test public void readsAndComparesAcrossSegments() {
        // The readable parts are "Hello, " (7 bytes from pos 2) and "segmented world" (limit 15
        // drops the '!'), 22 bytes in all.
        Segment a = seg("__Hello, ", 2, 9), b = seg("segmented world!", 0, 15);
        SegmentedByteString s = new SegmentedByteString(buffer(a, b), 22);
        assertTrue(a.shared && b.shared);
        assertEquals(22, s.size());
        assertEquals(FLAT, s);
        assertEquals(s, FLAT);
        assertNotEquals(s, bs("Hello, segmented worle"));
        assertEquals(FLAT.hashCode(), s.hashCode());
        // Index 6 is the last byte of the first segment and index 7 is the first byte of the
        // second.
        assertEquals(' ', s.getByte(6));
        assertEquals('s', s.getByte(7));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.getByte(22));
        assertArrayEquals(FLAT.data, s.toByteArray());
        assertEquals("Hello, segmented world", s.utf8());
        assertEquals(FLAT.hex(), s.hex());
        assertEquals(FLAT.sha256(), s.sha256());
        assertEquals("lo, seg", s.substring(3, 10).utf8());
        assertTrue(s.rangeEquals(3, bs("lo, seg"), 0, 7));
        assertTrue(s.rangeEquals(3, "lo, seg".getBytes(UTF_8), 0, 7));
        assertFalse(s.rangeEquals(3, bs("lo, sag"), 0, 7));
        assertFalse(s.rangeEquals(3, "lo, sag".getBytes(UTF_8), 0, 7));
        // 20 + 3 runs past the 22-byte end, so both overloads must return false instead of
        // throwing.
        assertFalse(s.rangeEquals(20, FLAT, 20, 3));
        assertFalse(s.rangeEquals(20, FLAT.data, 20, 3));
    }

    @Test public void clampsLastSegmentAndWritesBackSharing() {
        Segment a = seg("__Hel", 2, 5), b = seg("lo, seg", 0, 7), c = seg("mented world", 0, 12);
        // A count of 12 takes 3 + 7 bytes from the first two segments and only 2 from the third,
        // giving "Hello, segme".
        SegmentedByteString s = new SegmentedByteString(buffer(a, b, c), 12);
        assertEquals(12, s.size());
        assertEquals(bs("Hello, segme"), s);
        assertTrue(s.rangeEquals(1, "ello, segm".getBytes(UTF_8), 0, 10));
        Buffer out = new Buffer();
        s.write(out);
        Segment h = out.head;
        // Writing reuses each segment's array in order, and the list closes back to the head; the
        // buffer size is the 12-byte count, not every byte of the third segment.
        assertTrue(h.data == a.data && h.next.data == b.data && h.next.next.data == c.data && h.next.next.next == h);
        assertEquals(12, out.size);
        assertEquals(s, new SegmentedByteString(out, 12));
    }

    @Test public void rejectsEmptySegmentAndTooLongCount() {
        // An empty segment must fail with AssertionError, and a count beyond the buffer's 2 bytes
        // with ArrayIndexOutOfBoundsException.
        assertThrows(AssertionError.class, () -> new SegmentedByteString(buffer(seg("", 0, 0), seg("Hi", 0, 2)), 2));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(buffer(seg("Hi", 0, 2)), 3));
    }
}
