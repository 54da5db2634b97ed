/*
 * Wraps a single optional int32 command id in an immutable Wire message with its own protobuf
 * adapter. Encoding writes tag 1 when the id is set and then the retained unknown bytes; decoding
 * gathers values into a Builder and calls build(). Because unknown fields are kept through
 * newBuilder(), build() and encoding, data from unrecognized tags passes through this type
 * unchanged.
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

public final class CommonMsg extends Message<CommonMsg, CommonMsg.Builder> {
  public static final ProtoAdapter<CommonMsg> ADAPTER = new ProtoAdapter_CommonMsg();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by this class: an absent cmd_id decodes to null, not 0.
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

  public CommonMsg(Integer cmd_id) {
    this(cmd_id, ByteString.EMPTY);
  }

  public CommonMsg(Integer cmd_id, ByteString unknownFields) {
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
    if (!(other instanceof CommonMsg)) return false;
    CommonMsg o = (CommonMsg) other;
    // Unrecognized bytes must match as well as cmd_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id);
  }

  @Override
  public int hashCode() {
    // The inherited cache is used when non-zero; a result of 0 is recomputed on each call.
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
    // With cmd_id=7 this gives "CommonMsg{cmd_id=7}"; with cmd_id null the empty buffer yields
    // "CommonMsg{}".
    return builder.replace(0, 2, "CommonMsg{").append('}').toString();
  }

  private static final class ProtoAdapter_CommonMsg extends ProtoAdapter<CommonMsg> {
    ProtoAdapter_CommonMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, CommonMsg.class);
    }

    @Override
    public int encodedSize(CommonMsg value) {
      // E.g. cmd_id=1 and no unknown fields gives 2 bytes; a null cmd_id with no unknown fields
      // gives 0.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonMsg value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; if tag 1 repeats, the later value replaces the earlier
      // one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and kept for re-encoding.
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
    public CommonMsg redact(CommonMsg value) {
      Builder builder = value.newBuilder();
      // Strips only unknown fields; cmd_id is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CommonMsg, Builder> {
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
    public CommonMsg build() {
      // Passes cmd_id as set, null included, with all collected unknown fields.
      return new CommonMsg(cmd_id, super.buildUnknownFields());
    }
  }
}
