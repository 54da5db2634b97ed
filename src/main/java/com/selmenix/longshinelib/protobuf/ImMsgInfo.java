/*
 * Defines an immutable Wire protobuf message holding an int32 command id in tag 1 and a string msg
 * in tag 2. Instances come from the constructors or from the nested Builder, and share one static
 * adapter. The adapter sizes, writes and reads the two fields and keeps unrecognised tags as
 * unknown-field bytes, so a decoded message re-encodes them.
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

public final class ImMsgInfo extends Message<ImMsgInfo, ImMsgInfo.Builder> {
  public static final ProtoAdapter<ImMsgInfo> ADAPTER = new ProtoAdapter_ImMsgInfo();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public ImMsgInfo(Integer cmd_id, String msg) {
    // This constructor starts the message with no unknown fields, so it is meant for values
    // created in code rather than decoded ones.
    this(cmd_id, msg, ByteString.EMPTY);
  }

  public ImMsgInfo(Integer cmd_id, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.msg = msg;
    // Carrying over the unknown fields lets a message be copied through the builder and still
    // compare equal.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImMsgInfo)) return false;
    ImMsgInfo o = (ImMsgInfo) other;
    // Equality also compares the unknown-field bytes, not only cmd_id and msg.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A computed hash of 0 is indistinguishable from "not cached" and so is recomputed each call;
    // the result itself is still stable.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (msg != null) builder.append(", msg=").append(msg);
    // For cmd_id=7 and msg="hi", the pieces ", cmd_id=7, msg=hi" get their leading ", " replaced,
    // giving "ImMsgInfo{cmd_id=7, msg=hi}".
    return builder.replace(0, 2, "ImMsgInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImMsgInfo, Builder> {
    public Integer cmd_id;

    public String msg;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public ImMsgInfo build() {
      return new ImMsgInfo(cmd_id, msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ImMsgInfo extends ProtoAdapter<ImMsgInfo> {
    ProtoAdapter_ImMsgInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ImMsgInfo.class);
    }

    @Override
    public int encodedSize(ImMsgInfo value) {
      // This must agree with encode: cmd_id=7 plus msg="hi" is 2 + 4 = 6 bytes, with no unknown
      // fields.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImMsgInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImMsgInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag() returns -1 at the end of the message. A later duplicate of
      // tag 1 or 2 overwrites the earlier value, and absent fields remain null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are decoded by their wire type and kept in the builder, so
            // they survive a later encode.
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
    public ImMsgInfo redact(ImMsgInfo value) {
      // Only the unknown fields are removed, and cmd_id and msg are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
