/*
 * Holds an immutable protobuf message with three int32 fields at tags 1, 2 and 3, carrying the
 * bytes of any other tag along as unknown fields. Builder gathers values and build() fixes them,
 * while newBuilder() reopens a message, unknown fields included, for an edited copy.
 * ProtoAdapter_MeetingStatusNotifyInfo, published as ADAPTER, decodes by feeding each tag into a
 * Builder and encodes by writing the non-null fields in tag order followed by the unknown bytes,
 * with encodedSize mirroring that walk. equals and hashCode also cover the unknown bytes; toString
 * does not.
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

public final class MeetingStatusNotifyInfo extends Message<MeetingStatusNotifyInfo, MeetingStatusNotifyInfo.Builder> {
  public static final ProtoAdapter<MeetingStatusNotifyInfo> ADAPTER = new ProtoAdapter_MeetingStatusNotifyInfo();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  /**
   * Decoding never substitutes these values: a message without tag 3 leaves meeting_status null.
   */
  public static final Integer DEFAULT_MEETING_STATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer meeting_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer meeting_status;

  public MeetingStatusNotifyInfo(Integer cmd_id, Integer meeting_id, Integer meeting_status) {
    // Supplies an empty unknown-field payload for messages created in code.
    this(cmd_id, meeting_id, meeting_status, ByteString.EMPTY);
  }

  public MeetingStatusNotifyInfo(Integer cmd_id, Integer meeting_id, Integer meeting_status,
      ByteString unknownFields) {
    // The adapter given to the base message is the one used whenever this instance is serialized.
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.meeting_status = meeting_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.meeting_status = meeting_status;
    // Copying the unknown fields keeps tags this schema does not know through a modify-and-rebuild
    // cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MeetingStatusNotifyInfo)) return false;
    MeetingStatusNotifyInfo o = (MeetingStatusNotifyInfo) other;
    // Unknown bytes are compared before the three boxed fields, each of which uses a null-tolerant
    // equality check.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(meeting_status, o.meeting_status);
  }

  @Override
  public int hashCode() {
    // The hash is computed only while the cached value is 0; a null field contributes 0 to the
    // running total before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (meeting_status != null ? meeting_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (meeting_status != null) builder.append(", meeting_status=").append(meeting_status);
    // With only meeting_id = 7 set the output is "MeetingStatusNotifyInfo{meeting_id=7}"; with
    // nothing set it is "MeetingStatusNotifyInfo{}" because replace clamps to the empty buffer.
    return builder.replace(0, 2, "MeetingStatusNotifyInfo{").append('}').toString();
  }

  /**
   * The setters store values without checks and return this for chaining; build() may be called
   * with any of the fields left null.
   */
  public static final class Builder extends Message.Builder<MeetingStatusNotifyInfo, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

    public Integer meeting_status;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder meeting_id(Integer meeting_id) {
      this.meeting_id = meeting_id;
      return this;
    }

    public Builder meeting_status(Integer meeting_status) {
      this.meeting_status = meeting_status;
      return this;
    }

    @Override
    public MeetingStatusNotifyInfo build() {
      // Unknown fields collected during decode are attached here; a Builder filled only through
      // its setters contributes none.
      return new MeetingStatusNotifyInfo(cmd_id, meeting_id, meeting_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MeetingStatusNotifyInfo extends ProtoAdapter<MeetingStatusNotifyInfo> {
    ProtoAdapter_MeetingStatusNotifyInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MeetingStatusNotifyInfo.class);
    }

    @Override
    public int encodedSize(MeetingStatusNotifyInfo value) {
      // The sum must equal the bytes encode writes. meeting_status = 300 costs one key byte plus a
      // two-byte varint, giving 3; meeting_id = -1 costs one key byte plus ten value bytes, giving
      // 11.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.meeting_status != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.meeting_status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MeetingStatusNotifyInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.meeting_status != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.meeting_status);
      // Appending the unknown bytes last keeps them in the output even though decode does not
      // interpret them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MeetingStatusNotifyInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Looping until nextTag returns -1 consumes the whole message. A repeated tag leaves its
      // last value in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.meeting_status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The value is read with the raw adapter for its wire type, so the reader moves past
            // it correctly whatever its kind.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must match the token returned by beginMessage for this message, or the reader's limits are
      // not restored.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MeetingStatusNotifyInfo redact(MeetingStatusNotifyInfo value) {
      Builder builder = value.newBuilder();
      // Every field is kept as is, because none is marked for redaction; only the unknown fields
      // are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
