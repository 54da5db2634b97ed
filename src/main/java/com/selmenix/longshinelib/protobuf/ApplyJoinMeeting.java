/*
 * Immutable protobuf message with five optional fields (an int32 cmd_id, user_id, an int32
 * meeting_id, tenant_name and from_nickname), plus the raw bytes of any fields it does not
 * recognise. Instances come from the constructors or the nested Builder. ADAPTER turns them into
 * wire bytes and back: decode fills a Builder tag by tag and calls build, while encodedSize and
 * encode walk the same fields in tag order and then append the unknown bytes. A null field means
 * absent; it is skipped when encoding and left out of toString.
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

public final class ApplyJoinMeeting extends Message<ApplyJoinMeeting, ApplyJoinMeeting.Builder> {
  public static final ProtoAdapter<ApplyJoinMeeting> ADAPTER = new ProtoAdapter_ApplyJoinMeeting();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and Builder never apply these defaults, so an unset field stays null rather
   * than 0 or "".
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final String DEFAULT_TENANT_NAME = "";

  public static final String DEFAULT_FROM_NICKNAME = "";

  /**
   * Tags 1 to 5 are the fields' identity on the wire; renumbering one breaks compatibility with
   * already encoded data, while renaming the Java field does not.
   */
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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer meeting_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tenant_name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String from_nickname;

  public ApplyJoinMeeting(Integer cmd_id, String user_id, Integer meeting_id, String tenant_name,
      String from_nickname) {
    this(cmd_id, user_id, meeting_id, tenant_name, from_nickname, ByteString.EMPTY);
  }

  public ApplyJoinMeeting(Integer cmd_id, String user_id, Integer meeting_id, String tenant_name,
      String from_nickname, ByteString unknownFields) {
    // Message keeps the unknown bytes, so decoding and then re-encoding preserves fields this
    // class does not know.
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.user_id = user_id;
    this.meeting_id = meeting_id;
    this.tenant_name = tenant_name;
    this.from_nickname = from_nickname;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.user_id = user_id;
    builder.meeting_id = meeting_id;
    builder.tenant_name = tenant_name;
    builder.from_nickname = from_nickname;
    // Copying the unknown bytes as well means newBuilder().build() yields a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApplyJoinMeeting)) return false;
    ApplyJoinMeeting o = (ApplyJoinMeeting) other;
    // Unknown bytes count toward equality, so messages with the same known fields but different
    // unrecognised data are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(tenant_name, o.tenant_name)
        && Internal.equals(from_nickname, o.from_nickname);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call; caching holds because all fields are
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      result = result * 37 + (from_nickname != null ? from_nickname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    if (from_nickname != null) builder.append(", from_nickname=").append(from_nickname);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the prefix, e.g. only cmd_id=7 gives "ApplyJoinMeeting{cmd_id=7}"; with every
    // field null the builder is empty, replace clamps to length 0 and the result is
    // "ApplyJoinMeeting{}".
    return builder.replace(0, 2, "ApplyJoinMeeting{").append('}').toString();
  }

  /**
   * Setters return this for chaining and do no validation; passing null clears a field.
   */
  public static final class Builder extends Message.Builder<ApplyJoinMeeting, Builder> {
    public Integer cmd_id;

    public String user_id;

    public Integer meeting_id;

    public String tenant_name;

    public String from_nickname;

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

    public Builder meeting_id(Integer meeting_id) {
      this.meeting_id = meeting_id;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    public Builder from_nickname(String from_nickname) {
      this.from_nickname = from_nickname;
      return this;
    }

    @Override
    public ApplyJoinMeeting build() {
      return new ApplyJoinMeeting(cmd_id, user_id, meeting_id, tenant_name, from_nickname, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplyJoinMeeting extends ProtoAdapter<ApplyJoinMeeting> {
    ProtoAdapter_ApplyJoinMeeting() {
      // LENGTH_DELIMITED is the wire type used when this message is nested as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, ApplyJoinMeeting.class);
    }

    @Override
    public int encodedSize(ApplyJoinMeeting value) {
      // Must match encode byte for byte, since callers size buffers and length prefixes from it:
      // cmd_id 7 costs 2 bytes (tag plus one varint byte), a negative cmd_id 11, and user_id "abc"
      // 5 (tag, length, three bytes).
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.meeting_id) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.tenant_name) : 0)
          + (value.from_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.from_nickname) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplyJoinMeeting value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.meeting_id);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tenant_name);
      if (value.from_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.from_nickname);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplyJoinMeeting decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here has to be passed back to endMessage so the reader leaves this
      // message's scope.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; tags may arrive in any order, and a repeated
      // tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.from_nickname(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unrecognised tag, the wire type is read and the value is decoded raw, then
            // kept so encode writes it back after the known fields.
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
    public ApplyJoinMeeting redact(ApplyJoinMeeting value) {
      // No field is marked redacted, so redaction only drops unknown fields and keeps all five
      // known values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
