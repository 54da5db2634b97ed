/*
 * Holds an immutable protobuf message with two int32 fields at tags 1 and 2 and a string at tag 3,
 * plus the raw bytes of any other tag kept as unknown fields. Values are gathered in the mutable
 * Builder and fixed by build(), while newBuilder() reopens a message for an edited copy. The
 * shared ADAPTER converts between instances and wire bytes: decode feeds each tag into a Builder,
 * and encodedSize and encode walk the same non-null fields in tag order. equals and hashCode cover
 * the known fields and the unknown bytes alike.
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

public final class MeetingQuery extends Message<MeetingQuery, MeetingQuery.Builder> {
  /**
   * Every constructor passes this single adapter to the base message through super(ADAPTER, ...),
   * so all serialization of a MeetingQuery goes through ProtoAdapter_MeetingQuery.
   */
  public static final ProtoAdapter<MeetingQuery> ADAPTER = new ProtoAdapter_MeetingQuery();

  private static final long serialVersionUID = 0L;

  /**
   * Neither decode nor build applies these defaults: a field absent from the input stays null
   * rather than becoming 0 or the empty string.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final String DEFAULT_TENANT_NAME = "";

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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tenant_name;

  public MeetingQuery(Integer cmd_id, Integer meeting_id, String tenant_name) {
    // A message built directly starts with no unknown fields.
    this(cmd_id, meeting_id, tenant_name, ByteString.EMPTY);
  }

  public MeetingQuery(Integer cmd_id, Integer meeting_id, String tenant_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.tenant_name = tenant_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.tenant_name = tenant_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MeetingQuery)) return false;
    MeetingQuery o = (MeetingQuery) other;
    // Unknown bytes take part in equality, so two queries with identical three fields differ if
    // one was decoded from input that carried an extra tag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(tenant_name, o.tenant_name);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a computed hash of 0 looks the same as
    // "not yet computed", so in that case it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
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
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    // Each present field is prefixed with ", " and the first two characters are then replaced by
    // the class prefix. With every field null the builder is empty, replace clamps its end to
    // length 0, and the result is "MeetingQuery{}".
    return builder.replace(0, 2, "MeetingQuery{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MeetingQuery, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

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

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    @Override
    public MeetingQuery build() {
      // No field is checked, so any mix of nulls yields a message; during decode this also
      // attaches the unknown fields collected by addUnknownField.
      return new MeetingQuery(cmd_id, meeting_id, tenant_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MeetingQuery extends ProtoAdapter<MeetingQuery> {
    ProtoAdapter_MeetingQuery() {
      super(FieldEncoding.LENGTH_DELIMITED, MeetingQuery.class);
    }

    @Override
    public int encodedSize(MeetingQuery value) {
      // The total must equal the number of bytes encode writes. For cmd_id = 5 alone it is one key
      // byte (tag 1, varint) plus one value byte, giving 2; a negative int32 needs ten value
      // bytes.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.tenant_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MeetingQuery value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tenant_name);
      // Unknown fields are appended after the known ones, so a decoded message re-encodes with the
      // bytes this schema does not recognise still present.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MeetingQuery decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the last value
      // wins because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter for the peeked wire type consumes exactly one value, so the reader
            // stays aligned on the next tag.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // This must be paired with the token from beginMessage so the reader returns to the
      // enclosing message's limits.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MeetingQuery redact(MeetingQuery value) {
      Builder builder = value.newBuilder();
      // None of the three fields is marked as redacted, so only the unknown fields are dropped and
      // every known value is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
