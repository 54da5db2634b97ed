/*
 * Holds one immutable protobuf message of four optional fields (an int32 cmd_id, a nested
 * UserStatus, an int32 meeting_id and a tenant_name string) and converts it to and from the wire
 * format through the static ADAPTER. To decode, the adapter fills a Builder tag by tag and then
 * calls build. To encode, it goes the other way: it writes each non-null field under its tag, then
 * the bytes of any unrecognised fields kept from decoding. Every field is final, so newBuilder
 * copies a message back into a Builder; a change is copy, set, build.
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

public final class MeetingUserRefresh extends Message<MeetingUserRefresh, MeetingUserRefresh.Builder> {
  /**
   * Codec shared by every message of this type; it is also handed to the superclass constructor,
   * and the nested user_info field is read and written through UserStatus.ADAPTER.
   */
  public static final ProtoAdapter<MeetingUserRefresh> ADAPTER = new ProtoAdapter_MeetingUserRefresh();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final String DEFAULT_TENANT_NAME = "";

  /**
   * A field is null when it was never set or was absent from the decoded bytes. Null fields are
   * skipped by encode and encodedSize. Each tag number here must match the one used in encode,
   * encodedSize and the decode switch.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer cmd_id;

  @WireField(
      adapter = "com.selmenix.longshinelib.protobuf.UserStatus#ADAPTER",
      tag = 2
  )
  public final UserStatus user_info;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer meeting_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String tenant_name;

  public MeetingUserRefresh(Integer cmd_id, UserStatus user_info, Integer meeting_id,
      String tenant_name) {
    // Starts with no unknown fields; decoding goes through the Builder instead, which supplies the
    // ones it collected.
    this(cmd_id, user_info, meeting_id, tenant_name, ByteString.EMPTY);
  }

  public MeetingUserRefresh(Integer cmd_id, UserStatus user_info, Integer meeting_id,
      String tenant_name, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes, which equals, hashCode, encode
    // and newBuilder all read back.
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.user_info = user_info;
    this.meeting_id = meeting_id;
    this.tenant_name = tenant_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.user_info = user_info;
    builder.meeting_id = meeting_id;
    builder.tenant_name = tenant_name;
    // Carries unrecognised fields over so a copy re-encodes them too.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MeetingUserRefresh)) return false;
    MeetingUserRefresh o = (MeetingUserRefresh) other;
    // Unknown-field bytes take part in equality, so equal known fields with different unrecognised
    // data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(tenant_name, o.tenant_name);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a hash that
    // really is 0 is recomputed on every call. Take only cmd_id = 5 set and unknown fields hashing
    // to u: the result is u*37^4 + 5*37^3, wrapped to int.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    // Every part starts with ", ", so the first two characters become the type name. With no
    // fields set the buffer is empty, replace clamps to it, and the result is
    // MeetingUserRefresh{}.
    return builder.replace(0, 2, "MeetingUserRefresh{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chaining setters; nothing is checked, so any field may
   * stay null through build.
   */
  public static final class Builder extends Message.Builder<MeetingUserRefresh, Builder> {
    public Integer cmd_id;

    public UserStatus user_info;

    public Integer meeting_id;

    public String tenant_name;

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder user_info(UserStatus user_info) {
      this.user_info = user_info;
      return this;
    }

    public Builder meeting_id(Integer meeting_id) {
      this.meeting_id = meeting_id;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    @Override
    public MeetingUserRefresh build() {
      // buildUnknownFields turns the raw fields gathered by addUnknownField or addUnknownFields
      // into the byte string the message keeps.
      return new MeetingUserRefresh(cmd_id, user_info, meeting_id, tenant_name, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MeetingUserRefresh extends ProtoAdapter<MeetingUserRefresh> {
    ProtoAdapter_MeetingUserRefresh() {
      super(FieldEncoding.LENGTH_DELIMITED, MeetingUserRefresh.class);
    }

    @Override
    public int encodedSize(MeetingUserRefresh value) {
      // Must total exactly what encode writes, with the same null checks and tags, because a
      // length-delimited parent writes this size as the message's length prefix.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.user_info != null ? UserStatus.ADAPTER.encodedSizeWithTag(2, value.user_info) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.meeting_id) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.tenant_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MeetingUserRefresh value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.user_info != null) UserStatus.ADAPTER.encodeWithTag(writer, 2, value.user_info);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.meeting_id);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tenant_name);
      // Unrecognised fields go last, as raw bytes that already hold their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MeetingUserRefresh decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // wins, since each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.user_info(UserStatus.ADAPTER.decode(reader)); break;
          case 3: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type and stored, so it
            // survives a decode and re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage; the token ties this end to the matching start when messages are
      // nested.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MeetingUserRefresh redact(MeetingUserRefresh value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested user status and drops all unknown fields; the scalar
      // fields are kept as they are.
      if (builder.user_info != null) builder.user_info = UserStatus.ADAPTER.redact(builder.user_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
