/*
 * Immutable protobuf message with an int32 cmd_id, meeting_id and type and two strings, user_id
 * and tenant_name, plus the bytes of any unrecognised fields. Its tag layout differs from
 * ApplyJoinMeeting's: meeting_id is tag 2 and user_id is tag 4, so the two types cannot decode
 * each other's bytes field for field. Values are assembled in the Builder or passed to a
 * constructor. ADAPTER's decode reads tags into a Builder, and encodedSize and encode write the
 * non-null fields in tag order followed by the preserved unknown bytes.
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

public final class ApplyJoinMeetingResponse extends Message<ApplyJoinMeetingResponse, ApplyJoinMeetingResponse.Builder> {
  public static final ProtoAdapter<ApplyJoinMeetingResponse> ADAPTER = new ProtoAdapter_ApplyJoinMeetingResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Constructors and Builder leave unset fields null; these constants are never substituted
   * automatically.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_TENANT_NAME = "";

  /**
   * The wire tag, not the field name or its position in the class, identifies each value in
   * encoded bytes.
   */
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
  public final Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tenant_name;

  public ApplyJoinMeetingResponse(Integer cmd_id, Integer meeting_id, Integer type,
      String user_id, String tenant_name) {
    // Messages built directly start with no unknown fields.
    this(cmd_id, meeting_id, type, user_id, tenant_name, ByteString.EMPTY);
  }

  public ApplyJoinMeetingResponse(Integer cmd_id, Integer meeting_id, Integer type,
      String user_id, String tenant_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.type = type;
    this.user_id = user_id;
    this.tenant_name = tenant_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.type = type;
    builder.user_id = user_id;
    builder.tenant_name = tenant_name;
    // Carrying the unknown bytes into the builder keeps them through a newBuilder-modify-build
    // cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApplyJoinMeetingResponse)) return false;
    ApplyJoinMeetingResponse o = (ApplyJoinMeetingResponse) other;
    // The unknown bytes are compared first, and their inequality alone makes two messages unequal;
    // null fields match only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(type, o.type)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(tenant_name, o.tenant_name);
  }

  @Override
  public int hashCode() {
    // The value is memoised in the inherited hashCode field, where 0 marks "not computed"; because
    // the fields are final the cached value cannot go stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (type != null) builder.append(", type=").append(type);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    // Every present field is appended with a ", " prefix, and replace(0, 2, ...) replaces the
    // first separator with the class name; e.g. type=2 and user_id=u give
    // "ApplyJoinMeetingResponse{type=2, user_id=u}", and no fields give
    // "ApplyJoinMeetingResponse{}".
    return builder.replace(0, 2, "ApplyJoinMeetingResponse{").append('}').toString();
  }

  /**
   * Fields are public and the setters only assign and return this, so values may be set either way
   * before build.
   */
  public static final class Builder extends Message.Builder<ApplyJoinMeetingResponse, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

    public Integer type;

    public String user_id;

    public String tenant_name;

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

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    @Override
    public ApplyJoinMeetingResponse build() {
      // buildUnknownFields collects whatever addUnknownField(s) received, so decoded unrecognised
      // data reaches the built message.
      return new ApplyJoinMeetingResponse(cmd_id, meeting_id, type, user_id, tenant_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplyJoinMeetingResponse extends ProtoAdapter<ApplyJoinMeetingResponse> {
    ProtoAdapter_ApplyJoinMeetingResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplyJoinMeetingResponse.class);
    }

    @Override
    public int encodedSize(ApplyJoinMeetingResponse value) {
      // Any change to encode must be mirrored here: the total is the sum of each non-null field's
      // tag, length and value bytes plus the raw unknown bytes; for example meeting_id 300 costs 3
      // bytes (tag byte and a two-byte varint).
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_id) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.tenant_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplyJoinMeetingResponse value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tenant_name);
      // Unknown bytes follow the known fields because they were captured as already tagged raw
      // bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplyJoinMeetingResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a tag seen twice keeps its last value because each
      // setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 5 are decoded according to their wire type and stored on the
            // builder instead of being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must receive the token from beginMessage so the reader returns to the enclosing
      // message's scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ApplyJoinMeetingResponse redact(ApplyJoinMeetingResponse value) {
      // Redaction here just strips unknown fields, because no field carries a redaction marker.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
