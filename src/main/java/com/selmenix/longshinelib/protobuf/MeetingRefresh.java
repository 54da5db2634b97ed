/*
 * Holds an immutable protobuf message with three int32 fields at tags 1 to 3 and a string at tag
 * 4, keeping the bytes of any other tag as unknown fields. Builder collects values and build()
 * fixes them, while newBuilder() seeds a fresh Builder from an existing message, unknown fields
 * included. ProtoAdapter_MeetingRefresh, exposed as ADAPTER, reads fields into a Builder in
 * whatever order they arrive and writes them back in ascending tag order, skipping nulls. Equality
 * and hashing compare all four fields together with the unknown bytes, while toString shows only
 * the non-null known fields.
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

public final class MeetingRefresh extends Message<MeetingRefresh, MeetingRefresh.Builder> {
  public static final ProtoAdapter<MeetingRefresh> ADAPTER = new ProtoAdapter_MeetingRefresh();

  private static final long serialVersionUID = 0L;

  /**
   * The code shown never reads these constants; an absent field decodes to null, not to the
   * default listed here.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final Integer DEFAULT_STATUS = 0;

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
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tenant_name;

  public MeetingRefresh(Integer cmd_id, Integer meeting_id, Integer status, String tenant_name) {
    // Messages built from field values alone carry an empty unknown-field payload.
    this(cmd_id, meeting_id, status, tenant_name, ByteString.EMPTY);
  }

  public MeetingRefresh(Integer cmd_id, Integer meeting_id, Integer status, String tenant_name,
      ByteString unknownFields) {
    // The base message keeps ADAPTER and the unknown bytes, and it serializes this instance
    // through that adapter.
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.status = status;
    this.tenant_name = tenant_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.status = status;
    builder.tenant_name = tenant_name;
    // Unknown fields are copied too, so rebuilding without changes gives a message that is equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MeetingRefresh)) return false;
    MeetingRefresh o = (MeetingRefresh) other;
    // The unknown bytes are compared first, and then each boxed field is compared with a
    // null-tolerant equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(status, o.status)
        && Internal.equals(tenant_name, o.tenant_name);
  }

  @Override
  public int hashCode() {
    // The result is computed once and stored in the inherited hashCode field, and int overflow
    // simply wraps. For status = 2, with the other fields null and an unknown-field hash u, the
    // value is (u*37*37*37 + 2)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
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
    if (status != null) builder.append(", status=").append(status);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    // For status = 1 and tenant_name "t" the output is "MeetingRefresh{status=1, tenant_name=t}".
    // The leading ", " from the first present field is what replace(0, 2, ...) overwrites.
    return builder.replace(0, 2, "MeetingRefresh{").append('}').toString();
  }

  /**
   * The fields are public and unchecked, and each setter returns this so calls can be chained
   * before build().
   */
  public static final class Builder extends Message.Builder<MeetingRefresh, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

    public Integer status;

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

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    @Override
    public MeetingRefresh build() {
      // buildUnknownFields hands over whatever unknown tags addUnknownField collected, or none for
      // a Builder filled only through its setters.
      return new MeetingRefresh(cmd_id, meeting_id, status, tenant_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MeetingRefresh extends ProtoAdapter<MeetingRefresh> {
    ProtoAdapter_MeetingRefresh() {
      // LENGTH_DELIMITED is the wire type used when this message is nested in another, where it is
      // written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, MeetingRefresh.class);
    }

    @Override
    public int encodedSize(MeetingRefresh value) {
      // Null fields add nothing, but zero is still counted. For tenant_name "abc" the cost is one
      // key byte for tag 4, one length byte and three UTF-8 bytes, 5 in total; this sum must match
      // what encode writes.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.tenant_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MeetingRefresh value) throws IOException {
      // A field set to 0 is written like any other value, so 0 and null stay distinguishable on
      // the wire and after decoding.
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tenant_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MeetingRefresh decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order: each recognised tag goes to its setter, and every other
      // tag falls through to the default branch.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // peekFieldEncoding reports the wire type of the pending value without consuming it,
            // so the matching raw adapter can read exactly that value.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope that beginMessage opened; skipping this call would leave the reader
      // bounded to this message's length.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MeetingRefresh redact(MeetingRefresh value) {
      // No field is marked as redacted, so all four known values survive and only the unknown
      // fields are stripped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
