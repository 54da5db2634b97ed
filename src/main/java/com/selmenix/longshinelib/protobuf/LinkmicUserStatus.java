/*
 * Holds one message of seven optional fields, four 32-bit integers and three strings at tags 1 to
 * 7, and converts it to and from protobuf wire format through the Wire library. The static ADAPTER
 * does the byte work: decode reads tags into a Builder, whose build() makes the final instance,
 * and encode writes each non-null field followed by any unknown fields kept from decoding.
 * newBuilder copies an instance back into a Builder for edits. equals and hashCode cover the seven
 * fields plus the unknown bytes, while toString lists only the non-null known fields.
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

public final class LinkmicUserStatus extends Message<LinkmicUserStatus, LinkmicUserStatus.Builder> {
  public static final ProtoAdapter<LinkmicUserStatus> ADAPTER = new ProtoAdapter_LinkmicUserStatus();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and the adapter do not use these DEFAULT_ values: an absent field stays null
   * in the instance and is left out when encoded.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final String DEFAULT_TENANT_NAME = "";

  public static final Integer DEFAULT_USER_TYPE = 0;

  public static final String DEFAULT_USER_NICKNAME = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer cmd_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer meeting_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String user_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer status;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String tenant_name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer user_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String user_nickname;

  /**
   * Starts with empty unknown fields, so an instance made here re-encodes only its seven known
   * fields.
   */
  public LinkmicUserStatus(Integer cmd_id, Integer meeting_id, String user_id, Integer status, String tenant_name, Integer user_type, String user_nickname) {
    this(cmd_id, meeting_id, user_id, status, tenant_name, user_type, user_nickname, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given with no null checks; any of them may be null, which means that
   * field is absent on the wire.
   */
  public LinkmicUserStatus(Integer cmd_id, Integer meeting_id, String user_id, Integer status, String tenant_name, Integer user_type, String user_nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.user_id = user_id;
    this.status = status;
    this.tenant_name = tenant_name;
    this.user_type = user_type;
    this.user_nickname = user_nickname;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so newBuilder().build() gives an instance equal to
    // this one.
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.user_id = user_id;
    builder.status = status;
    builder.tenant_name = tenant_name;
    builder.user_type = user_type;
    builder.user_nickname = user_nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkmicUserStatus)) return false;
    LinkmicUserStatus o = (LinkmicUserStatus) other;
    // Unknown fields count toward equality, so two decoded messages with identical known values
    // but different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(status, o.status)
        && Internal.equals(tenant_name, o.tenant_name)
        && Internal.equals(user_type, o.user_type)
        && Internal.equals(user_nickname, o.user_nickname);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that truly comes out as 0 is recomputed on every call; fields fold in tag order with
    // multiplier 37, starting from the unknown bytes' hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
      result = result * 37 + (user_nickname != null ? user_nickname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (status != null) builder.append(", status=").append(status);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    if (user_type != null) builder.append(", user_type=").append(user_type);
    if (user_nickname != null) builder.append(", user_nickname=").append(user_nickname);
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // class name: with only cmd_id=5 set, ", cmd_id=5" becomes "LinkmicUserStatus{cmd_id=5}"; with
    // nothing set the range is clamped to the empty text, giving "LinkmicUserStatus{}".
    return builder.replace(0, 2, "LinkmicUserStatus{").append('}').toString();
  }

  /**
   * Mutable collector used by callers and by decode; its fields are public, each setter returns
   * the builder for chaining, and a later call overwrites an earlier value.
   */
  public static final class Builder extends Message.Builder<LinkmicUserStatus, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

    public String user_id;

    public Integer status;

    public String tenant_name;

    public Integer user_type;

    public String user_nickname;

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

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    public Builder user_type(Integer user_type) {
      this.user_type = user_type;
      return this;
    }

    public Builder user_nickname(String user_nickname) {
      this.user_nickname = user_nickname;
      return this;
    }

    @Override
    public LinkmicUserStatus build() {
      // Passes the collected unknown fields along so values read from unrecognized tags survive
      // into the message.
      return new LinkmicUserStatus(cmd_id, meeting_id, user_id, status, tenant_name, user_type, user_nickname, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LinkmicUserStatus extends ProtoAdapter<LinkmicUserStatus> {
    ProtoAdapter_LinkmicUserStatus() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, LinkmicUserStatus.class);
    }

    @Override
    public int encodedSize(LinkmicUserStatus value) {
      // Must agree field for field with encode, because the written size relies on it: cmd_id=5
      // costs 2 bytes (tag byte, varint byte), a negative int32 takes 10 varint bytes, and
      // user_id="abc" costs 5 (tag, length, three bytes); null fields cost nothing and unknown
      // bytes count as stored.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.tenant_name) : 0)
          + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.user_type) : 0)
          + (value.user_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.user_nickname) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkmicUserStatus value) throws IOException {
      // Fields go out in tag order with nulls skipped, and the raw unknown bytes are appended
      // last, unchanged.
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tenant_name);
      if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.user_type);
      if (value.user_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.user_nickname);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkmicUserStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read with a token and must stay paired; nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, only the last value is kept, since each setter overwrites.
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.user_nickname(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and kept on the
            // builder, so re-encoding the message does not drop them.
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
    public LinkmicUserStatus redact(LinkmicUserStatus value) {
      // Redaction here only removes unknown fields; all seven known fields, including user_id and
      // user_nickname, are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
