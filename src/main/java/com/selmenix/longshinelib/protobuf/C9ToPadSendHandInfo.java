/*
 * Holds an optional int32 cmd_id under tag 1 and two optional strings, user_id under tag 2 and
 * nickname under tag 3, as an immutable Wire protobuf message. The Builder collects values and
 * build turns them into an instance, while the nested adapter behind ADAPTER sizes, writes and
 * reads the three tags. A null field means the tag is absent: it is skipped in encoding, sizing
 * and toString, and decoding leaves it null if its tag never appears. Unrecognised tags are kept
 * as raw bytes and written after the known fields.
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

public final class C9ToPadSendHandInfo extends Message<C9ToPadSendHandInfo, C9ToPadSendHandInfo.Builder> {
  public static final ProtoAdapter<C9ToPadSendHandInfo> ADAPTER = new ProtoAdapter_C9ToPadSendHandInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not filled in by the constructors, build or decode, so an absent field
   * reads as null.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer cmd_id;

  /**
   * STRING fields are written as a length prefix followed by UTF-8 bytes, so their size depends on
   * byte count, not character count.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String user_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String nickname;

  public C9ToPadSendHandInfo(Integer cmd_id, String user_id, String nickname) {
    this(cmd_id, user_id, nickname, ByteString.EMPTY);
  }

  /**
   * Unknown bytes passed here are kept as given and re-emitted by encode after the three known
   * fields.
   */
  public C9ToPadSendHandInfo(Integer cmd_id, String user_id, String nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.user_id = user_id;
    this.nickname = nickname;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof C9ToPadSendHandInfo)) return false;
    C9ToPadSendHandInfo o = (C9ToPadSendHandInfo) other;
    // Internal.equals handles null on either side, and strings compare by content, so separately
    // decoded messages with the same text are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 marks the cache as empty, so a computed 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      // String hashes depend on content, so the combined hash is stable for equal messages, as the
      // equals contract requires.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // Values are appended as they are, without quotes; user_id "u1" and nickname "Bo" with cmd_id
    // null print as "C9ToPadSendHandInfo{user_id=u1, nickname=Bo}".
    if (nickname != null) builder.append(", nickname=").append(nickname);
    return builder.replace(0, 2, "C9ToPadSendHandInfo{").append('}').toString();
  }

  /**
   * Setters return the Builder for chaining, and build performs no checks, so any of the three
   * fields may remain null.
   */
  public static final class Builder extends Message.Builder<C9ToPadSendHandInfo, Builder> {
    public Integer cmd_id;

    public String user_id;

    public String nickname;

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

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    @Override
    public C9ToPadSendHandInfo build() {
      return new C9ToPadSendHandInfo(cmd_id, user_id, nickname, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_C9ToPadSendHandInfo extends ProtoAdapter<C9ToPadSendHandInfo> {
    ProtoAdapter_C9ToPadSendHandInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, C9ToPadSendHandInfo.class);
    }

    @Override
    public int encodedSize(C9ToPadSendHandInfo value) {
      // For example nickname "abc" costs one key byte, one length byte and three data bytes, 5 in
      // total; a character that takes two bytes in UTF-8 adds two to the count.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, C9ToPadSendHandInfo value) throws IOException {
      // Fields are written in tag order 1, 2, 3, then the unknown bytes, and this byte count must
      // agree with encodedSize.
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public C9ToPadSendHandInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage, and nextTag returns -1 when this
      // message's bytes are exhausted.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          // A repeated tag 2 or 3 overwrites the earlier string, so the last occurrence in the
          // input wins.
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag's wire type selects a raw adapter that consumes its value, keeping
            // the reader aligned, and the value is stored with its tag.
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
    public C9ToPadSendHandInfo redact(C9ToPadSendHandInfo value) {
      // Both strings and cmd_id survive because none is marked redacted; only the unknown fields
      // are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
