/*
 * Wraps one optional int32, cmd_id under tag 1, as an immutable Wire protobuf message with a
 * Builder and a nested adapter that sizes, writes and reads it. A null cmd_id means the tag is
 * absent: nothing is written for it, and bytes without tag 1 decode to null rather than
 * DEFAULT_CMD_ID. Any other tag read is kept as unknown-field bytes and written back after cmd_id.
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

public final class C9ToPadCheckOnlineInfo extends Message<C9ToPadCheckOnlineInfo, C9ToPadCheckOnlineInfo.Builder> {
  public static final ProtoAdapter<C9ToPadCheckOnlineInfo> ADAPTER = new ProtoAdapter_C9ToPadCheckOnlineInfo();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CMD_ID = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer cmd_id;

  public C9ToPadCheckOnlineInfo(Integer cmd_id) {
    // Starts with no unknown fields, so only tag 1 can be encoded.
    this(cmd_id, ByteString.EMPTY);
  }

  public C9ToPadCheckOnlineInfo(Integer cmd_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    // Carrying the unknown bytes over means building from this Builder keeps any unrecognised tags
    // this message was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof C9ToPadCheckOnlineInfo)) return false;
    C9ToPadCheckOnlineInfo o = (C9ToPadCheckOnlineInfo) other;
    // Unknown bytes count toward equality, so equal cmd_id values are not enough when one message
    // carries extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 stands for not yet computed, so a real hash
    // of 0 is simply recomputed each time.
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
    // For cmd_id=7 the builder holds ", cmd_id=7" and becomes "C9ToPadCheckOnlineInfo{cmd_id=7}";
    // with cmd_id null the empty builder clamps the replace and gives "C9ToPadCheckOnlineInfo{}".
    return builder.replace(0, 2, "C9ToPadCheckOnlineInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<C9ToPadCheckOnlineInfo, Builder> {
    public Integer cmd_id;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    @Override
    public C9ToPadCheckOnlineInfo build() {
      return new C9ToPadCheckOnlineInfo(cmd_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_C9ToPadCheckOnlineInfo extends ProtoAdapter<C9ToPadCheckOnlineInfo> {
    ProtoAdapter_C9ToPadCheckOnlineInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, C9ToPadCheckOnlineInfo.class);
    }

    @Override
    public int encodedSize(C9ToPadCheckOnlineInfo value) {
      // This must match encode exactly; cmd_id=300 costs one key byte plus a two-byte varint, 3 in
      // total, plus the length of the unknown bytes.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, C9ToPadCheckOnlineInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public C9ToPadCheckOnlineInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage below, and nextTag returns -1 at the end of this message's
      // bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // For an unknown tag, the raw adapter for its wire type reads past the value so the
            // next key lines up, and the value is stored for re-encoding.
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
    public C9ToPadCheckOnlineInfo redact(C9ToPadCheckOnlineInfo value) {
      // Only the unknown fields are removed; cmd_id is kept because it is not marked redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
