/*
 * Carries one optional int32 command id as an immutable Wire message that serializes to and from
 * protobuf. The nested adapter sizes, writes and reads tag 1 and keeps any other tags as raw
 * unknown fields. Decoding always builds through the Builder, and newBuilder() copies both the id
 * and the unknown bytes back into one, so messages round-trip without losing data.
 */
package com.selmenix.longshinelib.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CourseChangeInfo extends Message<CourseChangeInfo, CourseChangeInfo.Builder> {
  public static final ProtoAdapter<CourseChangeInfo> ADAPTER = new ProtoAdapter_CourseChangeInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Never used as a fallback here; an id missing from the input remains null.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  /**
   * 命令id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  public CourseChangeInfo(Integer cmd_id) {
    // No unknown fields are attached, so encoding writes at most tag 1.
    this(cmd_id, ByteString.EMPTY);
  }

  public CourseChangeInfo(Integer cmd_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CourseChangeInfo)) return false;
    CourseChangeInfo o = (CourseChangeInfo) other;
    // Two messages with the same cmd_id but different retained unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited field unless the result happens to be 0, which is
    // then recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    // The leading ", " of the first field is replaced by the header, so cmd_id=3 prints
    // "CourseChangeInfo{cmd_id=3}" and a null id prints "CourseChangeInfo{}".
    return builder.replace(0, 2, "CourseChangeInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_CourseChangeInfo extends ProtoAdapter<CourseChangeInfo> {
    ProtoAdapter_CourseChangeInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CourseChangeInfo.class);
    }

    @Override
    public int encodedSize(CourseChangeInfo value) {
      // Must match what encode writes: e.g. cmd_id=300 needs a 2-byte varint plus one key byte, 3
      // bytes in total.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CourseChangeInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CourseChangeInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The token opened here is closed by endMessage once nextTag reports -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unknown tags are decoded according to their wire type and stored so encode can write
            // them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CourseChangeInfo redact(CourseChangeInfo value) {
      Builder builder = value.newBuilder();
      // Redaction only clears unknown fields, since cmd_id is kept as is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CourseChangeInfo, Builder> {
    public Integer cmd_id;

    public Builder() {
    }

    /**
     * 命令id
     */
    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    @Override
    public CourseChangeInfo build() {
      // The builder performs no checks; a null cmd_id is stored as null.
      return new CourseChangeInfo(cmd_id, super.buildUnknownFields());
    }
  }
}
