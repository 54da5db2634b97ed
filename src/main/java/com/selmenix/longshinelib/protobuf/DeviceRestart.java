/*
 * Represents a device-restart command as an immutable Wire message with an optional int32 command
 * id and an optional string user id. The private adapter writes each field only when it is
 * non-null, then appends unrecognized bytes; decoding sets the Builder's fields per tag and
 * finishes with build(). newBuilder() copies both fields and the unknown bytes, and equals and
 * hashCode include those bytes, so a decode followed by encode keeps unrecognized data.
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

/**
 * 设备重启
 */
public final class DeviceRestart extends Message<DeviceRestart, DeviceRestart.Builder> {
  public static final ProtoAdapter<DeviceRestart> ADAPTER = new ProtoAdapter_DeviceRestart();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the constructors or decode; absent fields stay null.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  /**
   * 命令id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  /**
   * 用户id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public DeviceRestart(Integer cmd_id, String user_id) {
    // Creates the message without unknown fields, so only the two tagged fields can be encoded.
    this(cmd_id, user_id, ByteString.EMPTY);
  }

  public DeviceRestart(Integer cmd_id, String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceRestart)) return false;
    DeviceRestart o = (DeviceRestart) other;
    // Checks the unknown bytes first, then each field with a null-tolerant comparison.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // The inherited field caches the hash; because 0 means "not computed", a real hash of 0 is
    // recalculated on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // Fields are appended as ", name=value" and the first separator is overwritten, e.g. cmd_id=1
    // and user_id=u gives "DeviceRestart{cmd_id=1, user_id=u}"; with both null it gives
    // "DeviceRestart{}".
    return builder.replace(0, 2, "DeviceRestart{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceRestart extends ProtoAdapter<DeviceRestart> {
    ProtoAdapter_DeviceRestart() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceRestart.class);
    }

    @Override
    public int encodedSize(DeviceRestart value) {
      // Null fields add nothing; e.g. cmd_id=1 plus user_id "abc" is 2 + (1 key + 1 length + 3
      // bytes) = 7 bytes before unknown fields.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceRestart value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      // Unrecognized data is written last, after tags 1 and 2.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceRestart decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; the token must then be passed to
      // endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          // If a tag is seen twice, the setter overwrites, so the final occurrence is kept.
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are read with the raw adapter for their wire type and stored rather than
            // skipped.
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
    public DeviceRestart redact(DeviceRestart value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are cleared; cmd_id and user_id survive redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DeviceRestart, Builder> {
    public Integer cmd_id;

    public String user_id;

    public Builder() {
    }

    /**
     * 命令id
     */
    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    /**
     * 用户id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public DeviceRestart build() {
      // No field is required, so either may be null in the built message.
      return new DeviceRestart(cmd_id, user_id, super.buildUnknownFields());
    }
  }
}
