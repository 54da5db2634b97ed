/*
 * Immutable protobuf message with two optional fields, an int32 cmd_id under tag 1 and a string
 * user_id under tag 2, plus preserved bytes of unrecognised fields. The Builder collects values
 * for build, and ADAPTER decodes tag by tag into that Builder, while encodedSize and encode write
 * each non-null field and then the unknown bytes. A null field is treated as absent throughout.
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

public final class ApplyLogFile extends Message<ApplyLogFile, ApplyLogFile.Builder> {
  public static final ProtoAdapter<ApplyLogFile> ADAPTER = new ProtoAdapter_ApplyLogFile();

  private static final long serialVersionUID = 0L;

  /**
   * Unset fields stay null; these defaults are not filled in by any constructor or the Builder.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public ApplyLogFile(Integer cmd_id, String user_id) {
    this(cmd_id, user_id, ByteString.EMPTY);
  }

  /**
   * Unknown fields go to Message, so data from tags other than 1 and 2 survives a decode and
   * re-encode.
   */
  public ApplyLogFile(Integer cmd_id, String user_id, ByteString unknownFields) {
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
    if (!(other instanceof ApplyLogFile)) return false;
    ApplyLogFile o = (ApplyLogFile) other;
    // Two messages are equal only if their unknown bytes and both fields match, with null equal to
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a computed hash of 0 is indistinguishable from "not
    // cached" and so is recomputed each time.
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
    // The first ", " separator is replaced by the prefix: cmd_id=3 and user_id=a give
    // "ApplyLogFile{cmd_id=3, user_id=a}", and with both fields null the result is
    // "ApplyLogFile{}".
    return builder.replace(0, 2, "ApplyLogFile{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ApplyLogFile, Builder> {
    public Integer cmd_id;

    public String user_id;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public ApplyLogFile build() {
      return new ApplyLogFile(cmd_id, user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplyLogFile extends ProtoAdapter<ApplyLogFile> {
    ProtoAdapter_ApplyLogFile() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplyLogFile.class);
    }

    @Override
    public int encodedSize(ApplyLogFile value) {
      // Must agree with encode; cmd_id 3 plus user_id "ab" totals 2 + 4 = 6 bytes before any
      // unknown bytes.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplyLogFile value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplyLogFile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1 at the end of the message; a repeated tag keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by wire type and kept on the builder for re-encoding.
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
    public ApplyLogFile redact(ApplyLogFile value) {
      // Only the unknown fields are cleared; cmd_id and user_id pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
