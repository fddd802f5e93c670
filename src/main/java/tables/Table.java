package tables;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

/**
 * Wrapper around a table stored in a {@link ByteBuffer}.
 *
 * <p>Wraps a {@link ByteBuffer} and a position inside that {@code ByteBuffer}
 * pointing to the portion of the buffer for the specific table being queried.
 *
 * <p>This is a low-level class that doesn't contain any domain-related logic but
 * rather is meant to facilitate queries by taking care of decoding the binary format
 * of a table.
 */
public class Table {

  /**
   * The underlying ByteBuffer to hold the data of the Table.
   */
  public ByteBuffer bb;

  /**
   * The initial offset of the Table value inside the ByteBuffer.
   */
  public int bb_pos;

  /**
   * The {@code VTable} location for this Table, or 0 when no buffer is set.
   */
  public int vtable_start;

  /**
   * The size of the {@code VTable} for this Table in bytes.
   */
  public int vtable_size;

  /**
   * Public default constructor; creates the shared string codec if it doesn't exist yet.
   */
  public Table() {
    Utf8.getDefault();
  }

  /**
   * Gets the short value stored in the VTable at {@code vtable_offset}.
   *
   * <p>Returns {@code 0} if {@code vtable_offset} lies outside the VTable.
   */
  public int __offset(int vtable_offset) {
    // Offsets at or past vtable_size belong to fields the table does not store, so 0 means
    // "absent". For example, with vtable_size 8, offset 10 returns 0 without reading.
    return vtable_offset < vtable_size ? bb.getShort(vtable_start + vtable_offset) : 0;
  }

  /**
   * Reset the ByteBuffer for a "reset instance" pattern.
   */
  public void __reset(int _i, ByteBuffer _bb) {
    bb = _bb;
    if (bb != null) {
      bb_pos = _i;
      // The int at bb_pos is the distance back to the vtable. For example, bb_pos 40 holding 12
      // gives vtable_start 28.
      vtable_start = bb_pos - bb.getInt(bb_pos);
      // The vtable's first short is its own size, which bounds __offset.
      vtable_size = bb.getShort(vtable_start);
    } else {
      // With no buffer, vtable_size 0 makes every __offset call return 0.
      bb_pos = 0;
      vtable_start = 0;
      vtable_size = 0;
    }
  }

}
